/*
 * Click handler that opens the AProfiles activity from AChangeBeam with startActivityForResult and
 * request code 2, so the result comes back to that activity.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class ChangeBeamProfileListener implements View.OnClickListener {
    final AChangeBeam activity;

    ChangeBeamProfileListener(AChangeBeam activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(this.activity, AProfiles.class), 2);
    }
}
