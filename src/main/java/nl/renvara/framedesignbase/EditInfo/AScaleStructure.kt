package nl.renvara.framedesignbase.EditInfo

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import b9.UnitSettings
import g9.Project
import h9.AppPrefs
import nl.renvara.framedesignbase.MyApp
import t8.BaseActivity
import t8.LayoutIds
import t8.ViewIds

/**
 * Scales every node's width and height by factors the user enters, then saves and recalculates the
 * project.
 */
class AScaleStructure : BaseActivity() {

    /** The current project */
    private var project: Project = MyApp.Companion.component().repository().currentProject()

    /**
     * Handle the apply button click - apply scaling factors to all nodes.
     * Scales the width by widthFactor and the height by heightFactor for each node.
     * After scaling, saves and recalculates the project.
     *
     * @param aView The view that triggered the click (the Apply button)
     */
    private fun applyScale(aView: View?) {
        try {
            // An empty field leaves its factor at 1.0, so that axis is unchanged.
            var widthFactor = 1.0
            var heightFactor = 1.0

            // Parse width scaling factor (user enters scale multiplier)
            if ((findViewById<View>(ViewIds.widthFactorInput) as EditText).text.toString().length != 0) {
                // The input is divided by UnitSettings.scaleFactor(); for example, 150 with a
                // scaleFactor() of 100 gives 1.5.
                widthFactor = AppPrefs.parseInput((findViewById<View>(ViewIds.widthFactorInput) as EditText).text.toString()) / UnitSettings.scaleFactor()
            }

            // Parse height scaling factor
            if ((findViewById<View>(ViewIds.heightFactorInput) as EditText).text.toString().length != 0) {
                heightFactor = AppPrefs.parseInput((findViewById<View>(ViewIds.heightFactorInput) as EditText).text.toString()) / UnitSettings.scaleFactor()
            }

            // Both factors are parsed before any node changes, so a bad input leaves all nodes
            // untouched and the activity open.
            // Apply scaling factors to all nodes
            for (node in project.nodes) {
                node.width *= widthFactor
                node.height *= heightFactor
            }

            // Saved before recalculate, then closed; none of this runs if parsing threw.
            project.save()
            project.recalculate()
            finish()
        } catch (e: Exception) {
            // Handle parsing errors silently
        }
    }

    /**
     * Initialize the activity: set layout and configure button listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityScaleStructure)

        // Bind apply button action
        (findViewById<View>(ViewIds.applyButton) as Button).setOnClickListener { v -> applyScale(v) }
    }
}
