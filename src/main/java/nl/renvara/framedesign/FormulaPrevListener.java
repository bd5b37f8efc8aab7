package nl.renvara.framedesign;

import android.view.View;

final class FormulaPrevListener implements View.OnClickListener {

	final AChangeFormula formula;
	FormulaPrevListener(AChangeFormula the_formula) {formula = the_formula;}
	// save the input and show the previous formula
	@Override public final void onClick(View v) {
		if (formula.formula != null){
			FrameHelper.view.draggedFormula = formula.formula.previous();
			// The current input is saved and the previous formula loaded only when one exists.
			if (FrameHelper.view.draggedFormula != null){
				formula.saveFormula();
				formula.formula = FrameHelper.view.draggedFormula;
				formula.loadFormula();
			}
		}

	}
}
