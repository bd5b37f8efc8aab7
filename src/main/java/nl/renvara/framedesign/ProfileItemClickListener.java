package nl.renvara.framedesign;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

/**
 * A tap either assigns the profile to the selected beams, or opens the profile action mode when no
 * beams are selected.
 */
final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    final AProfiles activity;

    ProfileItemClickListener(AProfiles profiles) {
        super();
        this.activity = profiles;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // Remembered on the activity so the action mode and its dialogs act on this profile.
        this.activity.selectedProfile = (SteelProfile) this.activity.listView.getAdapter().getItem(n);
        // With beams selected, every selected beam gets this section and the screen closes without
        // showing the menu.
        if (FrameHelper.view.selectedBeams.size() > 0) {
            final Iterator iterator = FrameHelper.view.selectedBeams.iterator();
            while (iterator.hasNext()) {
                ((Beam) iterator.next()).section = this.activity.selectedProfile;
            }
            this.activity.finish();
            return;
        }
        this.activity.startActionMode(new ProfileActionModeCallback(this.activity));
    }
}
