/*
 * Handler for the No button of the combination delete confirmation. It does nothing, so the
 * combinations stay unchanged.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

/**
 * Cancel delete
 * 
 */
final class DeleteItemCancelListener implements DialogInterface.OnClickListener {
  final DeleteItemClickListener parent;

  DeleteItemCancelListener(DeleteItemClickListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Cancel delete
  }
}
