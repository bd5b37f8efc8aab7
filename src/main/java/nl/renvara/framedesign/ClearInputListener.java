package nl.renvara.framedesign;

import android.content.DialogInterface;

/**
 * Clear data as Dialog cancel event occurs.
 * 
 */
final class ClearInputListener implements DialogInterface.OnClickListener {
	final BillingDungeons owner;

	/**
	 * Create listener for Dialog Cancel event.
	 * 
	 * @param owner Billing activity to be cleared.
	 */
	ClearInputListener(final BillingDungeons owner) {
		this.owner = owner;
	}

	/**
	 * On Cancel event clear the developer payload in the enclosing billing
	 * activity.
	 * 
	 * @param dialog Dialog being canceled.
	 * @param which Ignored
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// With a null dialog nothing happens and the payload is kept. Otherwise the payload is
		// cleared before the dialog is cancelled.
		if (dialog != null) {
			owner.payload = null;
			dialog.cancel();
		}
	}

}
