package nl.renvara.framedesign;

import android.view.View;

final class BeamNextListener implements View.OnClickListener {

	final AChangeBeam beam;
	BeamNextListener(AChangeBeam the_beam) {beam = the_beam;}
	// save the input and show the next beam
	@Override public final void onClick(View v) {
		
		// At the last beam nothing happens, and input is saved only when moving on.
		if (beam.beam.getNext() != null){
			beam.saveBeam();
			beam.beam = beam.beam.getNext();
			beam.loadBeam();
		}
	}

}
