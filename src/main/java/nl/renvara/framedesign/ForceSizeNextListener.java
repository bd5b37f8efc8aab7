/*
 * Steps the force window to the next force by moving the shared FrameHelper.view.draggedForce,
 * saving the shown force first.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ForceSizeNextListener implements View.OnClickListener {

	final AChangeForceSize activity;
	ForceSizeNextListener(AChangeForceSize activity) {this.activity = activity;}
	@Override public final void onClick(View v) {
		// Does nothing when no force is selected or it is the last one.
		if (FrameHelper.view.draggedForce != null && FrameHelper.view.draggedForce.getNext() != null){
			activity.saveForce();
			FrameHelper.view.draggedForce = FrameHelper.view.draggedForce.getNext();
			activity.loadForce();
		}
	}
}
