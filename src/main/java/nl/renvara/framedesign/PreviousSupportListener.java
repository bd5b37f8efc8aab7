/*
 * Click handler that moves the support dialog back to the previous support. It first saves the
 * current input. It switches supports and refills the fields only when the save succeeds, so
 * invalid input keeps the dialog on the current support.
 */
package nl.renvara.framedesign;

import android.view.View;

/**
 * Selects the previous support in the dialog.
 * 
 * 
 */
final class PreviousSupportListener implements View.OnClickListener {
	final AChangeSupport activity;

	PreviousSupportListener(AChangeSupport activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.supportData != null) {
			FrameHelper.view.draggedSupport = activity.supportData.getPrevious();
			if (FrameHelper.view.draggedSupport != null) {
				if (activity.saveInput()) {
					activity.supportData = FrameHelper.view.draggedSupport;
					activity.populateFields();
				} else {
					// Restore the original support
					FrameHelper.view.draggedSupport = activity.supportData;
				}
			}
		}
	}
}// class PreviousSupportListener
