package nl.renvara.framedesign;

import android.view.View;

/**
 * Selects the next support in the dialog.
 * 
 * 
 */
final class NextSupportListener implements View.OnClickListener {
	final AChangeSupport support;

	NextSupportListener(AChangeSupport sup) {
		super();
		this.support = sup;
	}

	@Override
	public final void onClick(View v) {

		// supportData must be set. At the last support, getNext() returns null and the dialog stays
		// put.
		FrameHelper.view.draggedSupport = support.supportData.getNext();
		if (FrameHelper.view.draggedSupport != null) {
			// TODO: How to interpret false?
			support.saveInput();
			support.supportData = FrameHelper.view.draggedSupport;
			support.populateFields();
		}
	}
}// class NextSupportListener
