/*
 * Moves the formula window to the next formula, keeping FrameHelper.view.draggedFormula and the
 * activity's formula on the same one.
 */
package nl.renvara.framedesign;

import android.view.View;

final class FormulaNextListener implements View.OnClickListener {

	final AChangeFormula activity;
	FormulaNextListener(AChangeFormula activity) {this.activity = activity;}
	// save the input and show the next formula
	@Override public final void onClick(View v) {
		if (activity.formula != null){
			// Assigned before the null check, so at the last formula draggedFormula becomes null
			// while the window keeps its formula.
			FrameHelper.view.draggedFormula = activity.formula.next();
			if (FrameHelper.view.draggedFormula != null){
				// Saved before formula is reassigned, so the input goes to the formula still
				// shown.
				activity.saveFormula();
				activity.formula = FrameHelper.view.draggedFormula;
				activity.loadFormula();
			}
		}
	}
}
