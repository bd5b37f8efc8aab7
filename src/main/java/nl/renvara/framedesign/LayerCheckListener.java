/*
 * Copies a layer checkbox's checked state into the layer entry at the stored list position, so the
 * adapter's list records which layers are included.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.CheckBox;

/**
 * Checkbox listener for the layer list
 * 
 */
final class LayerCheckListener implements View.OnClickListener {
  final LayerListAdapter adapter;
  private final int position;

  LayerCheckListener(LayerListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    CheckBox cb = (CheckBox) v;
    SectionEntry se = adapter.items.get(position);
    se.visible = cb.isChecked();
  }
}
