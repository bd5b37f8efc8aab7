/*
 * Adds a new combination with a name no existing combination has, selects it and refreshes the
 * tables.
 */
package nl.renvara.framedesign;

import android.view.View;

/**
 * Add new item to list click
 * 
 */
final class NewItemClickListener implements View.OnClickListener {
  final ALoadCombinations activity;

  NewItemClickListener(ALoadCombinations activity) {
    this.activity = activity;
  }

  /**
   * Create new item and refresh tables
   */
  @Override
  public final void onClick(View v) {
    String baseName = this.activity.getString(R.string.newItem);
    String newName = baseName;
    boolean done = false;
    int i = 0;
    // Tries the base name, then the base name plus 1, 2 and so on. The comparison ignores case.
    // Example: if base B and B1 exist, B is rejected, then B1 is rejected, and B2 is accepted.
    while (!done) {
      boolean allOk = true;
      for (NamedGroup ent : this.activity.project.loadCombinations) {
        if (ent.name_save.equalsIgnoreCase(newName)) {
          allOk = false;
        }
      }
      done = allOk;
      // add iteration to title
      if (!allOk) {
        i = i + 1;
        newName = i > 0 ? baseName + Integer.toString(i) : baseName;
      }
    }
    NamedGroup combination = new NamedGroup();
    combination.name_save = newName;
    this.activity.project.loadCombinations.add(combination);
    // The new combination becomes the selection, so later load case toggles apply to it.
    this.activity.selectedCombination = combination;
    this.activity.refreshTables();
  }
}
