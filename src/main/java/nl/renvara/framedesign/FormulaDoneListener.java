package nl.renvara.framedesign;

import android.view.View;

final class FormulaDoneListener implements View.OnClickListener {

	final AChangeFormula formula;
	FormulaDoneListener(AChangeFormula the_formula) {formula = the_formula;}
	// save the formula and return to editing drawing
	@Override public final void onClick(View v) {
		formula.saveFormula();
		// Cleared after saveFormula, so draggedFormula is null once this window closes.
		FrameHelper.view.draggedFormula = null;
		formula.finish();
		}
}
