package nl.renvara.framedesign;

import android.view.View;

/**
 * Selects the next support in the dialog.
 * 
 * 
 */
final class NextSupportListener implements View.OnClickListener {
	final AChangeSupport activity;

	NextSupportListener(AChangeSupport activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// supportData must be set. At the last support, getNext() returns null and the dialog stays
		// put.
		FrameHelper.view.draggedSupport = activity.supportData.getNext();
		if (FrameHelper.view.draggedSupport != null) {
			// TODO: How to interpret false?
			activity.saveInput();
			activity.supportData = FrameHelper.view.draggedSupport;
			activity.populateFields();
		}
	}
}// class NextSupportListener
