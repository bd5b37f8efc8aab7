/*
 * Caches the four child views of a layer row, so the adapter can fill a reused row without looking
 * them up again.
 */
package nl.renvara.framedesign;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Viewholder for the Layer listview
 * 
 */
final class LayerViewHolder {
  protected TextView layerNameView;
  protected TextView profileNameView;
  protected CheckBox includeBox;
  protected FrameLayout colorView;
  final LayerListAdapter adapter;

  LayerViewHolder(LayerListAdapter adapter) {
    this.adapter = adapter;
  }
}
