/*
 * Opens the activity's edit dialog for one load case. No load entry is passed, so the dialog works
 * on the load case itself.
 */
package nl.renvara.framedesign;

import android.view.View;

/**
 * Edit click listener for a load case
 * 
 */
final class CombinationEditClickListener implements View.OnClickListener {
  final ALoadCombinations activity;
  private final LoadCase loadCase;

  CombinationEditClickListener(ALoadCombinations activity, LoadCase loadCase) {
    this.activity = activity;
    this.loadCase = loadCase;
  }

  @Override
  public final void onClick(View v) {
    this.activity.showEditDialog(null, this.loadCase);

  }
}
