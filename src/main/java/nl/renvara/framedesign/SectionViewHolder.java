package nl.renvara.framedesign;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Caches the row's views. The selected and isStandard flags are set once, when the row is
 * inflated.
 */
final class SectionViewHolder {
    final SectionListAdapter parent;
    protected TextView nameView;
    protected TextView fileNameView;
    protected TextView emodView;
    protected TextView fydView;
    protected FrameLayout colorView;
    protected boolean isStandard;
    protected boolean selected;

    SectionViewHolder(SectionListAdapter sectionListAdapter) {
        super();
        this.parent = sectionListAdapter;
        this.isStandard = false;
        this.selected = false;
    }
}
