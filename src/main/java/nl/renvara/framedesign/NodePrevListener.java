package nl.renvara.framedesign;

import android.view.View;

final class NodePrevListener implements View.OnClickListener {

	final AChangeNode node;
	NodePrevListener(AChangeNode the_node) {node = the_node;}
	// save the input and show the previous node
	@Override public final void onClick(View v) {
		if (node.node != null){
			FrameHelper.view.distributedLoadUnit = node.node.previousNode();
			// At the first node this is null, so nothing is saved and the shown node stays loaded.
			if (FrameHelper.view.distributedLoadUnit != null){
				node.saveInput();
				node.node = FrameHelper.view.distributedLoadUnit;
				node.loadNode();
			}
		}
	}
}
