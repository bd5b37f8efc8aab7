/*
 * Removes from the project the first load case whose name equals the clicked view's tag, then
 * refreshes the tables.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;
import android.view.View;

final class DeleteCombinationConfirmListener implements DialogInterface.OnClickListener {
  final DeleteCombinationClickListener parent;
  private final View tagView;

  DeleteCombinationConfirmListener(DeleteCombinationClickListener parent, View tagView) {
    this.parent = parent;
    this.tagView = tagView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // get name and check if item with name exists
    Object nameValue = tagView.getTag();
    LoadCase itemToDelete = null;
    for (LoadCase loadCase : this.parent.activity.project.loadCases) {
      // The name's equals is given the tag object, so a tag that is not a matching String finds
      // nothing.
      if (loadCase.name_save.equals(nameValue)) {
        itemToDelete = loadCase;
        break;
      }
    }
    if (itemToDelete != null) {
      // item found delete load case
      this.parent.activity.project.loadCases.remove(itemToDelete);
      // The tables refresh only after a removal. An unknown name leaves everything unchanged.
      this.parent.activity.refreshTables();
    }
  }
}
