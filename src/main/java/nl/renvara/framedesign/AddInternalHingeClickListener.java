/*
 * Sets an internal hinge as the pending support type on the shared drawing view. It empties the
 * selection first and closes the construction menu afterwards.
 */
package nl.renvara.framedesign;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class AddInternalHingeClickListener implements View.OnClickListener {
    final AMainbuttonsConstruction activity;
    AddInternalHingeClickListener(final AMainbuttonsConstruction activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        FrameHelper.view.clearSelection();
        FrameHelper.view.pendingSupportType = SupportType.stInternalHinge;
        // The hint shows whenever op_showHints is true or absent.
        if (PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext())
                .getBoolean("op_showHints", true)) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.hint_AddSupportInternalHinge, Toast.LENGTH_SHORT).show();
        }
        this.activity.finish();
    }
}
