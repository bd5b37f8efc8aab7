/*
 * Calls the construction menu's addBeam with both flags true, then closes the construction menu.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ConstructionFullClickListener implements View.OnClickListener {
    final AMainbuttonsConstruction activity;
    ConstructionFullClickListener(final AMainbuttonsConstruction activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.addBeam(true, true);
        activity.finish();
    }
}
