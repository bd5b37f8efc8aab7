package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class OpenNodeListener implements View.OnClickListener {

	final AChangeBeam beam;
	OpenNodeListener(AChangeBeam the_beam) {beam = the_beam;}
	// Open the window to enter input for the node
	@Override public final void onClick(View v) {

		// Stores this beam's startNode in the shared view before the node window starts with request
		// code 1.
		FrameHelper.view.dragNode = beam.beam.startNode;
		Intent ToNode = new Intent(beam,AChangeNode.class);
		beam.startActivityForResult(ToNode,1);
	}
}
