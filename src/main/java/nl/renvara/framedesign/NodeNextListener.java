/*
 * Moves the node window to the next node, keeping FrameHelper.view.dragNode and the activity's
 * node on the same one.
 */
package nl.renvara.framedesign;

import android.view.View;

final class NodeNextListener implements View.OnClickListener {

	final AChangeNode activity;
	NodeNextListener(AChangeNode activity) {this.activity = activity;}
	@Override public final void onClick(View v) {
		if (activity.node != null){
			// Set before the null check, so at the last node dragNode becomes null.
			FrameHelper.view.dragNode = activity.node.next();
			if (FrameHelper.view.dragNode != null){
				activity.saveNode();
				activity.node = FrameHelper.view.dragNode;
				activity.loadNode();
			}
		}
	}

}
