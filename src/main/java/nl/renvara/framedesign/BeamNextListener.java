/*
 * Moves the beam window on to the next beam, saving the current input first.
 */
package nl.renvara.framedesign;

import android.view.View;

final class BeamNextListener implements View.OnClickListener {

	final AChangeBeam activity;
	BeamNextListener(AChangeBeam activity) {this.activity = activity;}
	// save the input and show the next beam
	@Override public final void onClick(View v) {
		
		// At the last beam the click does nothing.
		if (activity.beam.getNext() != null){
			// Saved before beam is reassigned, so the input goes to the beam still shown.
			activity.saveBeam();
			activity.beam = activity.beam.getNext();
			activity.loadBeam();
		}
	}

}
