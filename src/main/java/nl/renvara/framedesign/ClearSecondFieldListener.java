/*
 * Empties the imposedDeflectionZInput field of the support window when its button is clicked.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ClearSecondFieldListener implements View.OnClickListener {

	final AChangeSupport activity;

	ClearSecondFieldListener(AChangeSupport activity) {
		this.activity = activity;
	}

	// Clear content of the second box
	@Override
	public final void onClick(View arg0) {
		// The text is set to empty, so the field shows nothing.
		activity.imposedDeflectionZInput.setText("");
	}
}
