/*
 * Creates a variable load case in the activity's project, names it with a fresh name from the
 * activity, adds it to the selected combination and refreshes the tables.
 */
package nl.renvara.framedesign;

import android.view.View;

/**
 * Add combination click listener
 * 
 */
final class AddCombinationClickListener implements View.OnClickListener {
  final ALoadCombinations activity;

  AddCombinationClickListener(ALoadCombinations activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    LoadCase loadCase = new LoadCase(activity.project, true);
    loadCase.name_save = activity.newLoadCaseName();
    loadCase.type_save = LoadCaseType.lcVariable;
    ALoadCombinations.addLoadCase(this.activity, loadCase, this.activity.selectedCombination);
    // The refresh comes after the add so that the tables show the new load case.
    this.activity.refreshTables();
  }
}
