/*
 * Calls the construction menu's addBeam with both flags false, then closes that menu.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ConstructionDefaultClickListener implements View.OnClickListener {
    final AMainbuttonsConstruction activity;
    ConstructionDefaultClickListener(final AMainbuttonsConstruction activity) {
        this.activity = activity;
    }
@Override
    public final void onClick(View v) {
        activity.addBeam(false, false);
        activity.finish();
    }
}
