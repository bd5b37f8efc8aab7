/*
 * Asks for confirmation before deleting the combination named by the clicked view's tag. Yes hands
 * the view to DeleteItemConfirmListener, and No does nothing.
 */
package nl.renvara.framedesign;

import android.app.AlertDialog;
import android.view.View;

/**
 * Item delete listener
 * 
 */
final class DeleteItemClickListener implements View.OnClickListener {
  final ALoadCombinations activity;

  DeleteItemClickListener(ALoadCombinations activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    AlertDialog.Builder altDialog = new AlertDialog.Builder(activity);
    altDialog.setMessage("Delete " + v.getTag().toString());
    altDialog.setPositiveButton("Yes", new DeleteItemConfirmListener(this, v));
    altDialog.setNegativeButton("No", new DeleteItemCancelListener(this));
    altDialog.show();
  }
}
