/*
 * Forwards a click on an input row's value to that row's listener, read at each click. With no
 * listener set, the click does nothing.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ValueClickListener implements View.OnClickListener {

	final LL_LabelInputAndDimension input;

	ValueClickListener(LL_LabelInputAndDimension input) {
		this.input = input;
	}

	// A tap on the value button asks the listener for the calculator
	@Override
	public final void onClick(View arg0) {
		if (input.listener != null) {
			input.listener.openCalculator();
		}
	}
}
