/*
 * Saves the beam shown in the beam window, then closes that window to return to the drawing.
 */
package nl.renvara.framedesign;

import android.view.View;

final class BeamDoneListener implements View.OnClickListener {

	final AChangeBeam activity;
	BeamDoneListener(AChangeBeam activity) {this.activity = activity;}
	// return to editing drawing
	@Override public final void onClick(View v) {

		activity.saveBeam();
		activity.finish();
	}
}
