/*
 * Removes the first project combination whose name equals the clicked view's tag, then clears the
 * selection and refreshes the tables. Names that match nothing change nothing.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;
import android.view.View;

/**
 * Confirm delete
 * 
 */
final class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
  final DeleteItemClickListener parent;
  private final View itemView;

  DeleteItemConfirmListener(DeleteItemClickListener parent, View itemView) {
    this.parent = parent;
    this.itemView = itemView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // get name and check if item with name exists
    Object nameValue = itemView.getTag();
    NamedGroup itemToDelete = null;
    for (NamedGroup combination : parent.activity.project.loadCombinations) {
      if (combination.name_save.equals(nameValue)) {
        itemToDelete = combination;
        break;
      }
    }
    if (itemToDelete != null) {
      // item found delete combination
      parent.activity.project.loadCombinations.remove(itemToDelete);
      // The selection is cleared on any deletion, even when a different combination was selected,
      // so the activity never keeps the removed group selected.
      parent.activity.selectedCombination = null;
      parent.activity.refreshTables();
    }
  }
}
