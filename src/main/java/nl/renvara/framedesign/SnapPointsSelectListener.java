/*
 * Takes the chosen list position as the drawing view's snap-step setting and saves it in the
 * default preferences under SNAPPOINTS_COUNT.
 */
package nl.renvara.framedesign;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class SnapPointsSelectListener implements AdapterView.OnItemSelectedListener {
        final AMainbuttonsConstruction activity;
        SnapPointsSelectListener(final AMainbuttonsConstruction activity) {
            this.activity = activity;
        }

            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // A repeat of the current position, such as the one reported when the list is
                // first filled, changes nothing and shows no hint.
                if( FrameHelper.view.snapSteps != pos ) {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.hint_snappoints, Toast.LENGTH_SHORT).show();

                    // The raw position is used as the step value, so the list order must match the
                    // step values the view expects.
                    FrameHelper.view.snapSteps = pos;
                    SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this.activity);
                    SharedPreferences.Editor edt = prefs.edit();
                    edt.putInt("SNAPPOINTS_COUNT", pos);
                    // commit writes to disk before returning, so the saved value is in place once
                    // this handler ends.
                    edt.commit();
                }
        }
        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
        }
    }
