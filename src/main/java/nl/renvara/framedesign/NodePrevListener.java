package nl.renvara.framedesign;

import android.view.View;

final class NodePrevListener implements View.OnClickListener {

	final AChangeNode node;
	NodePrevListener(AChangeNode the_node) {node = the_node;}
	// save the input and show the previous node
	@Override public final void onClick(View v) {
		if (node.node != null){
			FrameHelper.view.dragNode = node.node.previous();
			// At the first node this is null, so nothing is saved and the shown node stays loaded.
			if (FrameHelper.view.dragNode != null){
				node.saveNode();
				node.node = FrameHelper.view.dragNode;
				node.loadNode();
			}
		}
	}
}
