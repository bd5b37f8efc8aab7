/*
 * Opens the rename dialog for the combination given to this listener. Each row gets its own
 * listener holding its item.
 */
package nl.renvara.framedesign;

import android.view.View;

/**
 * Listener for item edit (name dialog)
 * 
 */
final class ItemEditClickListener implements View.OnClickListener {
  final ALoadCombinations activity;
  private final NamedGroup item;

  ItemEditClickListener(ALoadCombinations activity, NamedGroup item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    activity.showRenameDialog(item);
  }
}
