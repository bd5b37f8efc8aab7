package nl.renvara.framedesign;

import android.view.View;

/**
 * Edit click listener for load case in combination
 * 
 */
final class ItemLoadEditClickListener implements View.OnClickListener {
  final ALoadCombinations activity;
  private final LoadCaseFactor loadEntry;

  ItemLoadEditClickListener(ALoadCombinations activity, LoadCaseFactor loadEntry) {
    this.activity = activity;
    this.loadEntry = loadEntry;
  }

  @Override
  public final void onClick(View v) {
    // A null load case makes the dialog edit this entry's load case name and factor.
    this.activity.showEditDialog(this.loadEntry, null);
  }
}
