package nl.renvara.framedesign;

import android.view.View;

final class SupportDoneListener implements View.OnClickListener {

	final AChangeSupport support;

	SupportDoneListener(AChangeSupport the_support) {
		support = the_support;
	}

	// return to editing drawing, only when the input was accepted
	@Override
	public final void onClick(View arg0) {
		// If saveInput returns false, the window stays open and draggedSupport is kept.
		if (support.saveInput()) {
			FrameHelper.view.draggedSupport = null;
			support.finish();
		}
	}
}
