package nl.renvara.framedesign;

import android.view.View;

final class ClearThirdFieldListener implements View.OnClickListener {

	final AChangeSupport support;

	ClearThirdFieldListener(AChangeSupport the_support) {
		support = the_support;
	}

	// Clear content of the third box
	@Override
	public final void onClick(View arg0) {
		// Only the Phi deflection box is emptied; the other boxes keep their text.
		support.imposedDeflectionPhiInput.setText("");
	}
}
