/*
 * Calls the construction menu's addBeam with the first flag true and the second false, then closes
 * the menu.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ConstructionFirstClickListener implements View.OnClickListener {
    final AMainbuttonsConstruction activity;
    ConstructionFirstClickListener(final AMainbuttonsConstruction activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.addBeam(true, false);
        activity.finish();
    }
}
