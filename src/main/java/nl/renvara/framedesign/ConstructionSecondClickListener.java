/*
 * Calls the construction menu's addBeam with the first flag false and the second true, then closes
 * the menu.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ConstructionSecondClickListener implements View.OnClickListener {
    final AMainbuttonsConstruction activity;
    ConstructionSecondClickListener(final AMainbuttonsConstruction activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.addBeam(false, true);
        activity.finish();
    }
}
