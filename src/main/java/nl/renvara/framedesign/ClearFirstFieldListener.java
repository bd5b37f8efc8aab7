/*
 * Empties the imposedDeflectionXInput field of the support window when its button is clicked.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ClearFirstFieldListener implements View.OnClickListener {

	final AChangeSupport activity;

	ClearFirstFieldListener(AChangeSupport activity) {
		this.activity = activity;
	}

	// Clear content of the first box
	@Override
	public final void onClick(View arg0) {
		// The text is set to empty, so the field shows nothing.
		activity.imposedDeflectionXInput.setText("");
	}
}
