package nl.renvara.framedesign;

import android.content.res.ColorStateList;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Caches the row's views and the name's colours from the layout. The selected and inUse
 * flags are set for the profile the row shows each time the row is bound.
 */
final class SectionViewHolder {
    final SectionListAdapter parent;
    protected TextView nameView;
    protected TextView fileNameView;
    protected TextView emodView;
    protected TextView fydView;
    protected FrameLayout colorView;
    protected ColorStateList nameColors;
    protected boolean inUse;
    protected boolean selected;

    SectionViewHolder(SectionListAdapter sectionListAdapter) {
        super();
        this.parent = sectionListAdapter;
        this.inUse = false;
        this.selected = false;
    }
}
