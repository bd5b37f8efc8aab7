/*
 * Opens the load-combinations screen for a result. The reply reaches the forces menu's
 * onActivityResult with request code 5, which that handler must check for.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class LoadCombinationsClickListener implements View.OnClickListener {
    final AMainbuttonsForces activity;
    LoadCombinationsClickListener(final AMainbuttonsForces activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, ALoadCombinations.class);
        this.activity.startActivityForResult(intent, 5);
    }
}
