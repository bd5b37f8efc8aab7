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
    private var dataSource: Project = MyApp.Companion.component().repository().currentProject()

    /**
     * Handle the apply button click - apply scaling factors to all nodes.
     * Scales the width by bFactor and the height by hFactor for each node.
     * After scaling, saves and recalculates the project.
     *
     * @param aView The view that triggered the click (the Apply button)
     */
    private fun applyScale(aView: View?) {
        try {
            // An empty field leaves its factor at 1.0, so that axis is unchanged.
            var bFactor = 1.0
            var hFactor = 1.0

            // Parse width scaling factor (user enters scale multiplier)
            if ((findViewById<View>(ViewIds.widthFactorInput) as EditText).text.toString().length != 0) {
                // The input is divided by UnitSettings.scaleFactor(); for example, 150 with a
                // scaleFactor() of 100 gives 1.5.
                bFactor = AppPrefs.parseInput((findViewById<View>(ViewIds.widthFactorInput) as EditText).text.toString()) / UnitSettings.scaleFactor()
            }

            // Parse height scaling factor
            if ((findViewById<View>(ViewIds.heightFactorInput) as EditText).text.toString().length != 0) {
                hFactor = AppPrefs.parseInput((findViewById<View>(ViewIds.heightFactorInput) as EditText).text.toString()) / UnitSettings.scaleFactor()
            }

            // Both factors are parsed before any node changes, so a bad input leaves all nodes
            // untouched and the activity open.
            val dataSourceNodes = dataSource.nodes
            // Apply scaling factors to all nodes
            for (m in dataSourceNodes) {
                m.width *= bFactor
                m.height *= hFactor
            }

            // Saved before recalculate, then closed; none of this runs if parsing threw.
            dataSource.save()
            dataSource.recalculate()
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
