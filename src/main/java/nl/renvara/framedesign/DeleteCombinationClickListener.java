/*
 * Asks for confirmation before deleting the load case named by the clicked view's tag. Yes hands
 * the view to the confirm listener, which removes the load case. No does nothing.
 */
package nl.renvara.framedesign;

import android.app.AlertDialog;
import android.view.View;

/**
 * Delete combination from list
 * 
 */
final class DeleteCombinationClickListener implements View.OnClickListener {
  final ALoadCombinations activity;

  DeleteCombinationClickListener(ALoadCombinations activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    AlertDialog.Builder altDialog = new AlertDialog.Builder(this.activity);
    altDialog.setMessage("Delete " + v.getTag().toString());
    altDialog.setPositiveButton("Yes", new DeleteCombinationConfirmListener(this, v));
    altDialog.setNegativeButton("No", new DeleteCombinationCancelListener(this));
    altDialog.show();
  }
}
