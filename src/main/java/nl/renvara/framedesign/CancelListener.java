/*
 * Responds to a dialog's cancel event by calling cancel on that same dialog; nothing happens when
 * the dialog passed in is null.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

/**
 * Respond to cancel-dialog events.
 * 
 */
final class CancelListener implements DialogInterface.OnCancelListener {
	final BillingDungeons owner;

	CancelListener(final BillingDungeons owner) {
		this.owner = owner;
	}

	/**
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public final void onCancel(final DialogInterface dialog) {
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
