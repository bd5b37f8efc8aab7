package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class ChangeBeamProfileListener implements View.OnClickListener {
    final AChangeBeam beam;

    ChangeBeamProfileListener(AChangeBeam beam) {
        this.beam = beam;
    }

    @Override
    public final void onClick(View view) {
        // The chosen profile returns to AChangeBeam.onActivityResult under request code 2.
        beam.startActivityForResult(new Intent(this.beam, AProfiles.class), 2);
    }
}
