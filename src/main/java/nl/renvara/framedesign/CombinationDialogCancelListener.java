/*
 * Negative-button handler for a combination dialog. It does nothing, so the dialog closes and no
 * data changes.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

/**
 * Name change cancel listener
 * 
 */
final class CombinationDialogCancelListener implements DialogInterface.OnClickListener {
  final ALoadCombinations activity;

  CombinationDialogCancelListener(ALoadCombinations activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Cancel
  }
}
