/*
 * Handles a dialog button click by starting an activity that views the URI given at construction,
 * launched from the billing activity.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Open a URI in a viewing activity.
 * 
 */
final class OpenUriListener implements DialogInterface.OnClickListener {
	final BillingDungeons owner;
	private final Uri uri;

	OpenUriListener(final BillingDungeons owner, final Uri uri) {
		this.owner = owner;
		this.uri = uri;
	}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		// ACTION_VIEW lets the system choose an activity that can show this URI; the clicked
		// dialog and button index are ignored.
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		owner.startActivity(intent);
	}
}
