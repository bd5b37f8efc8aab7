/*
 * Sets up placement of an extra location support on the shared drawing view, with an optional
 * hint, then closes the construction menu.
 */
package nl.renvara.framedesign;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class AddFemLocClickListener implements View.OnClickListener {
    final AMainbuttonsConstruction activity;
    AddFemLocClickListener(final AMainbuttonsConstruction activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        FrameHelper.view.clearSelection();
        FrameHelper.view.pendingSupportType = SupportType.stExtraFemLoc;
        // The hint appears unless op_showHints is stored as false; the default passed here is
        // true.
        if (PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext())
                .getBoolean("op_showHints", true) ) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.hint_AddFemLoc, Toast.LENGTH_SHORT).show();
        }
        this.activity.finish();
    }
}
