/*
 * Handles a tap on a profile row in AProfiles by making the tapped profile current. When started
 * for a result, it returns the profile's index. With beams selected, it assigns the profile to
 * each of them and closes. Otherwise it opens the profile action menu.
 */
package nl.renvara.framedesign;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    final AProfiles activity;

    ProfileItemClickListener(AProfiles activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        this.activity.profile = (SteelProfile) this.activity.sectionList.getAdapter().getItem(position);
        // Started for a result (AImportDxf), the chosen profile's index goes back under "profileIndex".
        if (this.activity.getCallingActivity() != null) {
            this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("profileIndex", FrameHelper.document.sections.indexOf(this.activity.profile)));
            if (FrameHelper.view.selectedBeams.size() == 0) { this.activity.finish(); return; }
        }
        // A result may already be set here: when the screen was started for a result and beams are
        // selected, the result is returned and the beams are reassigned.
        if (FrameHelper.view.selectedBeams.size() > 0) {
            final Iterator iterator = FrameHelper.view.selectedBeams.iterator();
            while (iterator.hasNext()) {
                ((Beam) iterator.next()).section = this.activity.profile;
            }
            this.activity.finish();
            return;
        }
        // Reached only when no beams are selected and no result closed the screen.
        this.activity.startActionMode(new ProfileActionModeCallback(this.activity));
    }
}
