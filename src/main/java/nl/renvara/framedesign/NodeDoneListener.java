package nl.renvara.framedesign;

import android.view.View;

final class NodeDoneListener implements View.OnClickListener {

	final AChangeNode node;
	NodeDoneListener(AChangeNode the_node) {node = the_node;}
	// return to editing drawing
	@Override public final void onClick(View v) {
		node.saveNode();
		// Cleared after saving, so dragNode is null after this window.
		FrameHelper.view.dragNode = null;
		node.finish();
	}
}
