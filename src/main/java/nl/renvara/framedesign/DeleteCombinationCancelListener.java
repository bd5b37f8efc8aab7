/*
 * Handler for the No button of the load case delete confirmation. It does nothing, so the
 * project's load cases stay unchanged.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class DeleteCombinationCancelListener implements DialogInterface.OnClickListener {
  final DeleteCombinationClickListener parent;

  DeleteCombinationCancelListener(DeleteCombinationClickListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Delete cancel
  }
}
