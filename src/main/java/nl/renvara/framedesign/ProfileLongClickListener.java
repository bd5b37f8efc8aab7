/*
 * Long-click listener for AProfiles that returns false, so the long click is not consumed and the
 * view handles it normally.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ProfileLongClickListener implements View.OnLongClickListener {
    final AProfiles activity;

    ProfileLongClickListener(AProfiles activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(final View view) {
        return false;
    }
}
