package nl.renvara.framedesign;

import android.view.View;

final class SupportDoneListener implements View.OnClickListener {

	final AChangeSupport activity;

	SupportDoneListener(AChangeSupport activity) {
		this.activity = activity;
	}

	// return to editing drawing, only when the input was accepted
	@Override
	public final void onClick(View arg0) {
		// If saveInput returns false, the window stays open and draggedSupport is kept.
		if (activity.saveInput()) {
			FrameHelper.view.draggedSupport = null;
			activity.finish();
		}
	}
}
