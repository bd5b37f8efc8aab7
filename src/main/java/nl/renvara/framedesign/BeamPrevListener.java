package nl.renvara.framedesign;

import android.view.View;

final class BeamPrevListener implements View.OnClickListener {

	final AChangeBeam beam;
	BeamPrevListener(AChangeBeam the_beam) {beam = the_beam;}
	// save the input and show the previous beam
	@Override public final void onClick(View v) {
		
		// At the first beam nothing happens, and saving comes before the current beam is replaced.
		if (beam.beam.getPrevious() != null){
			beam.saveBeam();
			beam.beam = beam.beam.getPrevious();
			beam.loadBeam();
		}
	}
}
