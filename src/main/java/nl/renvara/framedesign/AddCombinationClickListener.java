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
    // Creates a variable load case with a fresh name and adds it to the selected combination. The
    // tables are redrawn so it shows up.
    LoadCase col = new LoadCase(activity.project, true);
    col.name_save = activity.newCombinationName();
    col.type_save = LoadCaseType.lcVariable;
    ALoadCombinations.addLoadCase(this.activity, col, this.activity.selectedCombination);
    this.activity.refreshTables();
  }
}
