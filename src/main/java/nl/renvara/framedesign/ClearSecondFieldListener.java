package nl.renvara.framedesign;

import android.view.View;

final class ClearSecondFieldListener implements View.OnClickListener {

	final AChangeSupport support;

	ClearSecondFieldListener(AChangeSupport the_support) {
		support = the_support;
	}

	// Clear content of the second box
	@Override
	public final void onClick(View arg0) {
		// Only the Z deflection box is emptied; the other boxes keep their text.
		support.imposedDeflectionZInput.setText("");
	}
}
