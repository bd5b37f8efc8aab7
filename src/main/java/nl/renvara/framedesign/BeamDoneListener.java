package nl.renvara.framedesign;

import android.view.View;

final class BeamDoneListener implements View.OnClickListener {

	final AChangeBeam beam;
	BeamDoneListener(AChangeBeam the_beam) {beam = the_beam;}
	// return to editing drawing
	@Override public final void onClick(View v) {

		// Saves before finishing so this beam's edits are kept.
		beam.saveBeam();
		beam.finish();
	}
}
