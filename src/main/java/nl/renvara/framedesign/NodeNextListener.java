package nl.renvara.framedesign;

import android.view.View;

final class NodeNextListener implements View.OnClickListener {

	final AChangeNode node;
	NodeNextListener(AChangeNode the_node) {node = the_node;}
	@Override public final void onClick(View v) {
		if (node.node != null){
			FrameHelper.view.dragNode = node.node.next();
			// At the last node this is null, so nothing is saved and the shown node stays.
			if (FrameHelper.view.dragNode != null){
				node.saveNode();
				node.node = FrameHelper.view.dragNode;
				node.loadNode();
			}
		}
	}

}
