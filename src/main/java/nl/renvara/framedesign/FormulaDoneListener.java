package nl.renvara.framedesign;

import android.view.View;

final class FormulaDoneListener implements View.OnClickListener {

	final AChangeFormula activity;
	FormulaDoneListener(AChangeFormula activity) {this.activity = activity;}
	// save the formula and return to editing drawing
	@Override public final void onClick(View v) {
		activity.saveFormula();
		// Cleared after saveFormula, so draggedFormula is null once this window closes.
		FrameHelper.view.draggedFormula = null;
		activity.finish();
		}
}
