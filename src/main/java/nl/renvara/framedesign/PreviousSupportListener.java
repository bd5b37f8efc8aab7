package nl.renvara.framedesign;

import android.view.View;

/**
 * Selects the previous support in the dialog.
 * 
 * 
 */
final class PreviousSupportListener implements View.OnClickListener {
	final AChangeSupport support;

	PreviousSupportListener(AChangeSupport sup) {
		super();
		this.support = sup;
	}

	@Override
	public final void onClick(View v) {
		if (support.supportData != null) {
			FrameHelper.view.draggedSupport = support.supportData.getPrevious();
			if (FrameHelper.view.draggedSupport != null) {
				// The move happens only if the current input saves. Otherwise draggedSupport is
				// reset so the dialog and the view stay on the same support.
				if (support.saveInput()) {
					support.supportData = FrameHelper.view.draggedSupport;
					support.populateFields();
				} else {
					// Restore the original support
					FrameHelper.view.draggedSupport = support.supportData;
				}
			}
		}
	}
}// class PreviousSupportListener
