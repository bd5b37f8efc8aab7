/*
 * Negative-button handler for the name dialog. It does nothing, so the dialog closes and the name
 * stays unchanged.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

/**
 * Cancel listener for name dialog
 * 
 */
final class NameDialogCancelListener implements DialogInterface.OnClickListener {
  final ALoadCombinations activity;

  NameDialogCancelListener(ALoadCombinations activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Cancel
  }
}
