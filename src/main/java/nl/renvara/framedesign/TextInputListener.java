package nl.renvara.framedesign;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Inject data as Dialog OK event occurs.
 * 
 */
final class TextInputListener implements DialogInterface.OnClickListener {
	final BillingDungeons owner;

	/**
	 * Read only when OK is pressed, so edits before that do not reach the owner.
	 */
	private final TextView input;

	/**
	 * Create listener for Dialog OK event.
	 * 
	 * @param owner Billing activity to be updated.
	 * @param input Dialog text field to be injected.
	 */
	TextInputListener(final BillingDungeons owner, final TextView input) {
		this.owner = owner;
		this.input = input;
	}

	/**
	 * On OK event store the developer payload in the enclosing billing
	 * activity.
	 * 
	 * @param dialog Dialog having OKed data.
	 * @param which Ignored
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Replaces any earlier payload. An empty field stores an empty string, not null.
		owner.payload = input.getText().toString();
	}

}
