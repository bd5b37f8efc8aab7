/*
 * Adds or removes a project load case in the selected combination when its checkbox is toggled.
 * The checkbox tag holds the load case's name. The tables refresh afterwards in every case.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.CheckBox;

/**
 * Checkbox click listener for combination list
 * 
 */
final class CombinationToggleListener implements View.OnClickListener {
  final ALoadCombinations activity;

  CombinationToggleListener(ALoadCombinations activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // only for selected combination
    if (this.activity.selectedCombination != null) {
      try {
        // add or remove load case
        for (LoadCase loadCase : this.activity.project.loadCases) {
          // The match is by name against the tag. If more load cases share that name, each of them
          // is handled.
          if (loadCase.name_save.equals(view.getTag())) {
            if (((CheckBox) view).isChecked()) {
              // add load case to combination
              ALoadCombinations.addLoadCase(this.activity, loadCase,
                  this.activity.selectedCombination);
            } else {
              // remove loadcase from combination
              for (LoadCaseFactor factor : this.activity.selectedCombination.items) {
                if (factor.loadCase == loadCase) {
                  this.activity.selectedCombination.items.remove(factor);
                  // Clears the removed entry's reference to the load case.
                  factor.loadCase = null;
                }
              }
            }
          }
        }
      } catch (Exception ex) {}
    }
    // Runs even when no combination is selected, so the tables are redrawn after every toggle.
    this.activity.refreshTables();
  }
}
