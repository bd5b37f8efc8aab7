package nl.renvara.framedesign;

import android.view.View;

final class FormulaPrevListener implements View.OnClickListener {

	final AChangeFormula formula;
	FormulaPrevListener(AChangeFormula the_formula) {formula = the_formula;}
	// save the input and show the previous formula
	@Override public final void onClick(View v) {
		if (formula.formula != null){
			FrameHelper.view.displacementFactor = formula.formula.previousFormula();
			// The current input is saved and the previous formula loaded only when one exists.
			if (FrameHelper.view.displacementFactor != null){
				formula.saveInput();
				formula.formula = FrameHelper.view.displacementFactor;
				formula.loadFormula();
			}
		}

	}
}
