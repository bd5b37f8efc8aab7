package nl.renvara.framedesign;

import android.view.View;

final class FormulaNextListener implements View.OnClickListener {

	final AChangeFormula formula;
	FormulaNextListener(AChangeFormula the_formula) {formula = the_formula;}
	// save the input and show the next formula
	@Override public final void onClick(View v) {
		if (formula.formula != null){
			FrameHelper.view.draggedFormula = formula.formula.next();
			if (FrameHelper.view.draggedFormula != null){
				// Saving runs only once a next formula is found, so at the last formula nothing is
				// saved.
				formula.saveFormula();
				formula.formula = FrameHelper.view.draggedFormula;
				formula.loadFormula();
			}
		}
	}
}
