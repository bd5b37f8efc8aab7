/*
 * Steps the force window to the previous force by moving the shared FrameHelper.view.draggedForce,
 * saving the shown force first.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ForceSizePrevListener implements View.OnClickListener {

	final AChangeForceSize activity;
	ForceSizePrevListener(AChangeForceSize activity) {this.activity = activity;}
	@Override public final void onClick(View v) {
		// Does nothing when no force is selected or it is the first one.
		if (FrameHelper.view.draggedForce != null && FrameHelper.view.draggedForce.getPrevious() != null) {
			activity.saveForce();
			FrameHelper.view.draggedForce = FrameHelper.view.draggedForce.getPrevious();
			activity.loadForce();
		}
	}

}
