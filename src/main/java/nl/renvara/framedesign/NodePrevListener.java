/*
 * Moves the node window to the previous node, keeping FrameHelper.view.dragNode and the activity's
 * node on the same one.
 */
package nl.renvara.framedesign;

import android.view.View;

final class NodePrevListener implements View.OnClickListener {

	final AChangeNode activity;
	NodePrevListener(AChangeNode activity) {this.activity = activity;}
	// save the input and show the previous node
	@Override public final void onClick(View v) {
		if (activity.node != null){
			// Set before the null check, so at the first node dragNode becomes null while the
			// window keeps its node.
			FrameHelper.view.dragNode = activity.node.previous();
			if (FrameHelper.view.dragNode != null){
				activity.saveNode();
				activity.node = FrameHelper.view.dragNode;
				activity.loadNode();
			}
		}
	}
}
