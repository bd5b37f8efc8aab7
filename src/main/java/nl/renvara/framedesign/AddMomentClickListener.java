/*
 * Turns the moment button into a pending moment placement on the shared drawing view, clears the
 * selection, and closes the forces menu.
 */
package nl.renvara.framedesign;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class AddMomentClickListener implements View.OnClickListener {
    final AMainbuttonsForces activity;
    AddMomentClickListener(final AMainbuttonsForces activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        FrameHelper.view.clearSelection();
        FrameHelper.view.pendingForceType = ForceType.ftMoment;
        // The hint shows unless op_showHints is stored as false.
        if( PreferenceManager.getDefaultSharedPreferences( this.activity.getApplicationContext())
                .getBoolean("op_showHints", true) ) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.hint_AddMoment, Toast.LENGTH_SHORT).show();
        }
        this.activity.finish();
    }
}
