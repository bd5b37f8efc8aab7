/*
 * Moves the beam window back to the previous beam, saving the current input first.
 */
package nl.renvara.framedesign;

import android.view.View;

final class BeamPrevListener implements View.OnClickListener {

	final AChangeBeam activity;
	BeamPrevListener(AChangeBeam activity) {this.activity = activity;}
	// save the input and show the previous beam
	@Override public final void onClick(View v) {
		
		// At the first beam the click does nothing.
		if (activity.beam.getPrevious() != null){
			// Saved before beam is reassigned, so the input goes to the beam still shown.
			activity.saveBeam();
			activity.beam = activity.beam.getPrevious();
			activity.loadBeam();
		}
	}
}
