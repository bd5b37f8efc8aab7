package nl.renvara.framedesign;

import android.view.View;

final class NodeDoneListener implements View.OnClickListener {

	final AChangeNode node;
	NodeDoneListener(AChangeNode the_node) {node = the_node;}
	// return to editing drawing
	@Override public final void onClick(View v) {
		node.saveInput();
		// Cleared after saving, so distributedLoadUnit is null after this window.
		FrameHelper.view.distributedLoadUnit = null;
		node.finish();
	}
}
