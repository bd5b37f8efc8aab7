package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class OpenNodeListener implements View.OnClickListener {

	final AChangeBeam activity;
	OpenNodeListener(AChangeBeam activity) {this.activity = activity;}
	// Open the window to enter input for the node
	@Override public final void onClick(View v) {

		// Stores this beam's startNode in the shared view before the node window starts with request
		// code 1.
		FrameHelper.view.dragNode = activity.beam.startNode;
		Intent intent = new Intent(activity,AChangeNode.class);
		activity.startActivityForResult(intent,1);
	}
}
