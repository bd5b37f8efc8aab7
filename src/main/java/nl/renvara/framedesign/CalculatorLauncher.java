/*
 * Opens the calculator for one labelled dimension input. It first records that input as
 * activity.currentInput, then starts ACalculator with request code 0, passing the current value as
 * "input" and a caption built from the label, value and unit text.
 */
package nl.renvara.framedesign;

import android.content.Intent;

final class CalculatorLauncher implements CalculatorRequestListener {
	final ABaseActivity activity;
	private final LL_LabelInputAndDimension dimension;

	CalculatorLauncher(ABaseActivity activity, LL_LabelInputAndDimension dimension) {
		this.activity = activity;
		this.dimension = dimension;
	}

	@Override
	public final void openCalculator() {
		activity.currentInput = dimension;

        // Open the calculator with the current value as input
        Intent intent = new Intent(activity, ACalculator.class);
        intent.putExtra("input", Double.toString(dimension.getValue(false, true)));

        // Example: label text L, value 2.5 and unit text m give the caption L=2.5m.
        intent.putExtra("caption", dimension.label.getText() + "=" + dimension.getValue(false, true) + dimension.dimensionView.getText());
        activity.startActivityForResult(intent, 0);
    }
}
