/*
 * Renames a combination to the text from the name dialog. If any project combination already has
 * that exact name, a long toast reports it and nothing changes.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * New name dialog listener
 * 
 */
final class NewNameDialogListener implements DialogInterface.OnClickListener {
  final ALoadCombinations activity;
  private final EditText nameInput;
  private final NamedGroup item;

  NewNameDialogListener(ALoadCombinations activity, EditText nameInput, NamedGroup item) {
    this.activity = activity;
    this.nameInput = nameInput;
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // check if name does not already exist
    String newName = nameInput.getText().toString();
    boolean ok = true;
    for (NamedGroup ent : activity.project.loadCombinations) {
      // The check is exact and case-sensitive, unlike NewItemClickListener's check. It covers
      // every combination, so if the item itself is in the list, keeping its current name is
      // reported as existing.
      if (newName.equals(ent.name_save)) {
        ok = false;
        break;
      }
    }
    if (ok) {
      item.name_save = newName;
      // The tables refresh only on a successful rename.
      activity.refreshTables();
    } else {
      // name exists already
      Toast toast = Toast.makeText(activity.getApplicationContext(),
          activity.getString(R.string.exception_itemExists), Toast.LENGTH_LONG);
      toast.show();
    }
  }
}
