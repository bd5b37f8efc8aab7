/*
 * Per-row cache for the structure list: the row's views plus the position last bound, which
 * ThumbnailLoadTask compares to discard stale thumbnails.
 */
package nl.renvara.framedesign;

import android.widget.ImageView;
import android.widget.TextView;

final class StructureViewHolder {
    final StructureListAdapter adapter;
    protected TextView nameView;
    protected TextView modifiedView;
    protected ImageView imageView;
    protected int position;

    StructureViewHolder(StructureListAdapter listAdapter) {
        this.adapter = listAdapter;
    }
}
