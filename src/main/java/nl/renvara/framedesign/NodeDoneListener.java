package nl.renvara.framedesign;

import android.view.View;

final class NodeDoneListener implements View.OnClickListener {

	final AChangeNode activity;
	NodeDoneListener(AChangeNode activity) {this.activity = activity;}
	// return to editing drawing
	@Override public final void onClick(View v) {
		activity.saveNode();
		// Cleared after saving, so dragNode is null after this window.
		FrameHelper.view.dragNode = null;
		activity.finish();
	}
}
