/*
 * Visibility toolbar: each button either flips one display flag on the shared FrameHelper.document
 * or, for the two theme buttons, changes the color settings and closes the screen. A button's look
 * is computed from its flag every time; the views store no state of their own. onCreate paints the
 * buttons once. onCLickVisibility flips a flag, repaints, saves the document and invalidates the
 * frame view.
 */
package nl.renvara.framedesign;

import android.os.Bundle;
import android.view.View;

public class AMainbuttonsVisibility extends AMainbuttonsBase {

	/**
	 * Paints every button from its flag: true gives btn_selected and false gives btn_unselected.
	 * Calling it again after any change brings all buttons back in line with the document.
	 */
	private void updateVisibilityButtons() {
		View v;
		v = findViewById(R.id.btnShowSupports);
		v.setBackgroundResource(FrameHelper.document.showSupports_save ? R.drawable.btn_selected : R.drawable.btn_unselected);
		v = findViewById(R.id.btnShowConstruction);
		v.setBackgroundResource(FrameHelper.document.showConstruction_save ? R.drawable.btn_selected : R.drawable.btn_unselected);
		v = findViewById(R.id.btnShowDimensions);
		v.setBackgroundResource(FrameHelper.document.showDimensions_save ? R.drawable.btn_selected : R.drawable.btn_unselected);
		v = findViewById(R.id.btnShowDimensionsDetailed);
		v.setBackgroundResource(FrameHelper.document.showDimensionsDetailed_save ? R.drawable.btn_selected : R.drawable.btn_unselected);
		v = findViewById(R.id.btnShowGrid);
		v.setBackgroundResource(FrameHelper.document.showGrid_save ? R.drawable.btn_selected : R.drawable.btn_unselected);
		v = findViewById(R.id.btnShowResults);
		v.setBackgroundResource(FrameHelper.document.showResults_save ? R.drawable.btn_selected : R.drawable.btn_unselected);
		v = findViewById(R.id.btnShowFillResults);
		v.setBackgroundResource(FrameHelper.document.showFillResults_save ? R.drawable.btn_selected : R.drawable.btn_unselected);
		v = findViewById(R.id.btnShowForces);
		v.setBackgroundResource(FrameHelper.document.showForces_save ? R.drawable.btn_selected : R.drawable.btn_unselected);
		v = findViewById(R.id.btnShowBeamNumbers);
		v.setBackgroundResource(FrameHelper.document.showBeamNumbers_save ? R.drawable.btn_selected : R.drawable.btn_unselected);
		v = findViewById(R.id.btnShowNodeNumbers);
		v.setBackgroundResource(FrameHelper.document.showNodeNumbers_save ? R.drawable.btn_selected : R.drawable.btn_unselected);
		v = findViewById(R.id.btnShowProfileWidth);
		v.setBackgroundResource(FrameHelper.document.showProfileWidth_save ? R.drawable.btn_selected : R.drawable.btn_unselected);

		// Same true/false mapping as the lines above, written as an if/else with the test negated.
		v = findViewById(R.id.btnShowHandDrawing);
		if (!FrameHelper.document.showHanddrawing_save)
			v.setBackgroundResource(R.drawable.btn_unselected);
		else
			v.setBackgroundResource(R.drawable.btn_selected);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainbuttons_visibility);

		updateVisibilityButtons();
	}
	
	/**
	 * Click handler. The switch picks a flag by the clicked view's id and inverts it; for example,
	 * showGrid_save false becomes true. An id with no case changes no flag but still reaches the
	 * repaint, save and redraw after the switch.
	 */
	public void onCLickVisibility(View view) {
		switch (view.getId()) {
			case R.id.btnShowSupports:
				FrameHelper.document.showSupports_save = !FrameHelper.document.showSupports_save;
				break;
			case R.id.btnShowConstruction:
				FrameHelper.document.showConstruction_save = !FrameHelper.document.showConstruction_save;
				break;
			case R.id.btnShowDimensions:
				FrameHelper.document.showDimensions_save = !FrameHelper.document.showDimensions_save;
				break;
			case R.id.btnShowDimensionsDetailed:
				FrameHelper.document.showDimensionsDetailed_save = !FrameHelper.document.showDimensionsDetailed_save;
				break;
			case R.id.btnShowGrid:
				FrameHelper.document.showGrid_save = !FrameHelper.document.showGrid_save;
				break;
			case R.id.btnShowResults:
				FrameHelper.document.showResults_save = !FrameHelper.document.showResults_save;
				break;
			case R.id.btnShowForces:
				FrameHelper.document.showForces_save = !FrameHelper.document.showForces_save;
				break;
			case R.id.btnShowFillResults:
				FrameHelper.document.showFillResults_save = !FrameHelper.document.showFillResults_save;
				break;	
			case R.id.btnShowBeamNumbers:
				FrameHelper.document.showBeamNumbers_save = !FrameHelper.document.showBeamNumbers_save;
				break;
			case R.id.btnShowNodeNumbers:
				FrameHelper.document.showNodeNumbers_save = !FrameHelper.document.showNodeNumbers_save;
				break;
			case R.id.btnShowProfileWidth:
				FrameHelper.document.showProfileWidth_save = !FrameHelper.document.showProfileWidth_save;
				break;	
			// The theme buttons change colors instead of a flag. finish() only schedules closing
			// and does not return, so the repaint, save and invalidate after the switch still run
			// for these two cases.
			case R.id.btnThemeLight:
				ColorSettings.resetColors();
				finish();
				break;
			case R.id.btnThemeDark:
				ColorSettings.clearColorPreferences();
				finish();			
				break;
			case R.id.btnShowHandDrawing:
				FrameHelper.document.showHanddrawing_save = !FrameHelper.document.showHanddrawing_save;
				break;
		}

		updateVisibilityButtons();
		
		FrameHelper.saveDocument(false, false);
		FrameHelper.view.invalidate();
	}
}
