/*
 * Shows a screen of switches that turn results display options on and off. Each switch writes its
 * checked state either into the shared Project or into AppPrefs, and refreshSwitches copies all of
 * those flags back onto the switches. onCreate attaches every listener first and then calls
 * refreshSwitches, so the screen opens showing the current state. Fill results and the toolbar's
 * show-results switch are the only options this file also writes to default shared preferences.
 * The project is passed to ProjectStore.save in onDestroy, followed by MyApp.reset.
 */
package nl.renvara.framedesignbase.Main

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import base.BaseActivity
import base.LayoutIds
import base.MenuIds
import base.StringIds
import base.ViewIds
import model.Project
import nl.renvara.framedesignbase.MyApp
import settings.AppPrefs
import util.ProjectStore

class AResults : BaseActivity() {
    /**
     * Taken once, when the activity is constructed. Every listener, refreshSwitches and onDestroy
     * use this same reference, so all changes collect in one object until it is saved.
     */
    private val project: Project = MyApp.instance.appComponent.project

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityResults)
        setupToolbar()

        // A click listener runs after the switch has toggled, so isChecked is already the new
        // value. Setting isChecked from code, as refreshSwitches does, does not fire these click
        // listeners, so refreshing never loops back into them.
        findViewById<SwitchCompat>(ViewIds.switchNodeNumbers).setOnClickListener { v ->
            project.showNodeNumbers = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchStresses).setOnClickListener { v ->
            project.showStresses = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchLabels).setOnClickListener { v ->
            project.showLabels = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchProfiles).setOnClickListener { v ->
            project.showProfiles = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchMemberNumbers).setOnClickListener { v ->
            project.showMemberNumbers = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchUnityChecks).setOnClickListener { v ->
            project.showUnityChecks = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchDimensions).setOnClickListener { v ->
            project.showDimensions = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchNormalForces).setOnClickListener { v ->
            project.showNormalForces = (v as SwitchCompat).isChecked
            // Only the four diagram switches refresh after a click. For example, with normal,
            // shear and deflection off, turning moments off makes the condition at the end of
            // refreshSwitches false, so the diagram values switch disappears.
            refreshSwitches()
        }
        findViewById<SwitchCompat>(ViewIds.switchShearForces).setOnClickListener { v ->
            project.showShearForces = (v as SwitchCompat).isChecked
            refreshSwitches()
        }
        findViewById<SwitchCompat>(ViewIds.switchMoments).setOnClickListener { v ->
            project.showMoments = (v as SwitchCompat).isChecked
            refreshSwitches()
        }
        findViewById<SwitchCompat>(ViewIds.switchDeflection).setOnClickListener { v ->
            project.showDeflection = (v as SwitchCompat).isChecked
            refreshSwitches()
        }
        findViewById<SwitchCompat>(ViewIds.switchDiagramValues).setOnClickListener { v ->
            project.showDiagramValues = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchLoads).setOnClickListener { v ->
            project.showLoads = (v as SwitchCompat).isChecked
        }
        // Animation, colors, zero values, units, legend, values and max-values-only change only
        // the in-memory AppPrefs field here; this file writes none of them to shared preferences.
        findViewById<SwitchCompat>(ViewIds.switchAnimation).setOnClickListener { v ->
            AppPrefs.showAnimation = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchFillResults).setOnClickListener { v ->
            AppPrefs.showFillResults = (v as SwitchCompat).isChecked
            // Stored under "op_showFillResults". apply() writes in the background and does not
            // wait for the result.
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .edit().putBoolean("op_showFillResults", AppPrefs.showFillResults)
                    .apply()
        }
        findViewById<SwitchCompat>(ViewIds.switchReactions).setOnClickListener { v ->
            project.showReactions = (v as SwitchCompat).isChecked
        }


        findViewById<SwitchCompat>(ViewIds.switchColors).setOnClickListener { v ->
            AppPrefs.showColors = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchZeroValues).setOnClickListener { v ->
            AppPrefs.showZeroValues = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchUnits).setOnClickListener { v ->
            AppPrefs.showUnits = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchLegend).setOnClickListener { v ->
            AppPrefs.showLegend = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchValues).setOnClickListener { v ->
            AppPrefs.showValues = (v as SwitchCompat).isChecked
        }
        findViewById<SwitchCompat>(ViewIds.switchMaxValuesOnly).setOnClickListener { v ->
            AppPrefs.showMaxValuesOnly = (v as SwitchCompat).isChecked
        }
        // Must run after setContentView, because it looks up every switch by id. It sets the
        // initial checked states and the visibility of the diagram values switch.
        refreshSwitches()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuIds.results, menu)
        // Replaces the item with an inflated layout. onPrepareOptionsMenu finds the show-results
        // switch inside that layout.
        menu?.findItem(ViewIds.menuShowResults)?.setActionView(LayoutIds.actionShowResults)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The project is saved before MyApp.reset, so every flag the switches set on it is written
        // out first.
        ProjectStore.save(project)
        MyApp.reset()
        refreshSwitches()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Back closes the screen, but the call still falls through to super, and super's result is
        // what is returned.
        if (item.itemId == ViewIds.menuBack) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Each step of the chain is null-safe. If the menu, the item or its action view is
        // missing, the switch is null and the rest of this method does nothing to it.
        val showResultsSwitch = menu?.findItem(ViewIds.menuShowResults)?.actionView?.findViewById<SwitchCompat>(ViewIds.switchShowResults)
        // The state is set before a listener is attached, so on the first pass this assignment
        // does not trigger saving or the toast. A checked-change listener fires only when the
        // value actually changes.
        showResultsSwitch?.isChecked = AppPrefs.showResults
        showResultsSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            AppPrefs.showResults = isChecked
            // Saved under "op_showResults". A shared preference is written only from this switch,
            // not from the other toggles that go to AppPrefs.
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .edit().putBoolean("op_showResults", AppPrefs.showResults)
                    .apply()
            // The toast joins the results string and the on or off string with a space.
            // showResultsSwitch.isChecked equals the lambda's isChecked at this point.
            Toast.makeText(this@AResults,
                    "${resources.getString(StringIds.results)} ${(if (showResultsSwitch.isChecked) resources.getString(StringIds.on) else resources.getString(StringIds.off))}",
                    Toast.LENGTH_SHORT).show()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Sets every switch from its source, using the same source its listener writes to: Project for
     * per-project flags and AppPrefs for app-wide ones. It reads only state; it never writes back.
     */
    private fun refreshSwitches() {
        findViewById<SwitchCompat>(ViewIds.switchNodeNumbers).isChecked = project.showNodeNumbers
        findViewById<SwitchCompat>(ViewIds.switchStresses).isChecked = project.showStresses
        findViewById<SwitchCompat>(ViewIds.switchLabels).isChecked = project.showLabels
        findViewById<SwitchCompat>(ViewIds.switchProfiles).isChecked = project.showProfiles
        findViewById<SwitchCompat>(ViewIds.switchMemberNumbers).isChecked = project.showMemberNumbers
        findViewById<SwitchCompat>(ViewIds.switchUnityChecks).isChecked = project.showUnityChecks
        findViewById<SwitchCompat>(ViewIds.switchDimensions).isChecked = project.showDimensions
        findViewById<SwitchCompat>(ViewIds.switchLoads).isChecked = project.showLoads
        findViewById<SwitchCompat>(ViewIds.switchNormalForces).isChecked = project.showNormalForces
        findViewById<SwitchCompat>(ViewIds.switchShearForces).isChecked = project.showShearForces
        findViewById<SwitchCompat>(ViewIds.switchMoments).isChecked = project.showMoments
        findViewById<SwitchCompat>(ViewIds.switchDiagramValues).isChecked = project.showDiagramValues
        findViewById<SwitchCompat>(ViewIds.switchDeflection).isChecked = project.showDeflection
        findViewById<SwitchCompat>(ViewIds.switchAnimation).isChecked = AppPrefs.showAnimation
        findViewById<SwitchCompat>(ViewIds.switchFillResults).isChecked = AppPrefs.showFillResults
        findViewById<SwitchCompat>(ViewIds.switchReactions).isChecked = project.showReactions


        findViewById<SwitchCompat>(ViewIds.switchColors).isChecked = AppPrefs.showColors
        findViewById<SwitchCompat>(ViewIds.switchZeroValues).isChecked = AppPrefs.showZeroValues
        findViewById<SwitchCompat>(ViewIds.switchUnits).isChecked = AppPrefs.showUnits
        findViewById<SwitchCompat>(ViewIds.switchLegend).isChecked = AppPrefs.showLegend
        findViewById<SwitchCompat>(ViewIds.switchValues).isChecked = AppPrefs.showValues
        findViewById<SwitchCompat>(ViewIds.switchMaxValuesOnly).isChecked = AppPrefs.showMaxValuesOnly

        // The diagram values option only applies when at least one diagram is shown; the four
        // diagram switches call this again.
        findViewById<SwitchCompat>(ViewIds.switchDiagramValues).visibility =
                if (project.showNormalForces || project.showShearForces || project.showMoments || project.showDeflection)
                    View.VISIBLE
                else
                    View.GONE

    }
}
