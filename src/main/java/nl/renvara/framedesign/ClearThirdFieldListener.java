/*
 * Empties the imposedDeflectionPhiInput field of the support window when its button is clicked.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ClearThirdFieldListener implements View.OnClickListener {

	final AChangeSupport activity;

	ClearThirdFieldListener(AChangeSupport activity) {
		this.activity = activity;
	}

	// Clear content of the third box
	@Override
	public final void onClick(View arg0) {
		// The text is set to empty, so the field shows nothing.
		activity.imposedDeflectionPhiInput.setText("");
	}
}
