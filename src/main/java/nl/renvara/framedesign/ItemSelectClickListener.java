package nl.renvara.framedesign;

import android.view.View;

/**
 * Select item from list (combination)
 * 
 */
final class ItemSelectClickListener implements View.OnClickListener {
  final ALoadCombinations activity;

  ItemSelectClickListener(ALoadCombinations activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    // get name and check if item with name exists
    Object nameValue = v.getTag();
    for (NamedGroup group : activity.project.loadCombinations) {
      // The tag holds the group name. The tables are refreshed only when a group matches;
      // otherwise the selection stays as it was.
      if (group.name_save.equals(nameValue)) {
        activity.selectedCombination = group;
        // refresh tables
        activity.refreshTables();
        break;
      }
    }
  }
}
