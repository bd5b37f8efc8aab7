/*
 * Results toolbar: it mirrors the result-display flags of the shared FrameHelper.document on a row
 * of toggle buttons, and it wires the zoom and per-result listeners. onCreate inflates the layout
 * and attaches a listener built with this activity to each button. It then copies the saved flags
 * onto the toggles. showResultsView switches result display on, saves the document, redraws
 * FrameHelper.view and syncs the toggles again. No display state is kept in this activity itself;
 * every flag read or written lives in FrameHelper's static document.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

public class AMainbuttonsResults extends AMainbuttonsBase {

	/**
	 * Sets each ToggleButton's checked state from the document flag with the matching name, for
	 * example btnShowM from showM_save. It runs at the end of onCreate and again after
	 * showResultsView, so the buttons match the document after both. setChecked only changes what
	 * is shown and does not invoke the OnClickListeners set in onCreate, so restoring the buttons
	 * does not trigger their listeners.
	 */
	private void restoreToggleButtons() {
		final ToggleButton btnShowM = (ToggleButton) findViewById(R.id.btnShowM);
		btnShowM.setChecked(FrameHelper.document.showM_save);

		final ToggleButton btnShowSigmaM = (ToggleButton) findViewById(R.id.btnShowSigmaM);
		btnShowSigmaM.setChecked(FrameHelper.document.showSigmaM_save);
		
		final ToggleButton btnShowV = (ToggleButton) findViewById(R.id.btnShowV);
		btnShowV.setChecked(FrameHelper.document.showV_save);

		final ToggleButton btnShowSigmaV = (ToggleButton) findViewById(R.id.btnShowSigmaV);
		btnShowSigmaV.setChecked(FrameHelper.document.showSigmaV_save);

		final ToggleButton btnShowN = (ToggleButton) findViewById(R.id.btnShowN);
		btnShowN.setChecked(FrameHelper.document.showN_save);
		
		final ToggleButton btnShowSigmaN = (ToggleButton) findViewById(R.id.btnShowSigmaN);
		btnShowSigmaN.setChecked(FrameHelper.document.showSigmaN_save);
		
		final ToggleButton btnShowSigmaTot = (ToggleButton) findViewById(R.id.btnShowSigmaTot);
		btnShowSigmaTot.setChecked(FrameHelper.document.showSigmaTot_save);
		
		final ToggleButton btnShowReactionForces = (ToggleButton) findViewById(R.id.btnShowReactionForces);
		btnShowReactionForces.setChecked(FrameHelper.document.showReactionForces_save);
		
		final ToggleButton btnShowux = (ToggleButton) findViewById(R.id.btnShowux);
		btnShowux.setChecked(FrameHelper.document.showux_save);
		
		final ToggleButton btnShowuz = (ToggleButton) findViewById(R.id.btnShowuz);
		btnShowuz.setChecked(FrameHelper.document.showuz_save);
		
		final ToggleButton btnShowutot = (ToggleButton) findViewById(R.id.btnShowutot);
		btnShowutot.setChecked(FrameHelper.document.showutot_save);

		final ToggleButton btnShowPhi = (ToggleButton) findViewById(R.id.btnShowPhi);
		btnShowPhi.setChecked(FrameHelper.document.showPhi_save);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainbuttons_results);

		// Zoom buttons are looked up as plain View because only a click listener is attached to
		// them.
		final View btnZoomInResultsView = (View) findViewById(R.id.btnZoomInResults);
		btnZoomInResultsView.setOnClickListener(new DrawingSpaceIncreaseClickListener(this));
		
		final View btnZoomOutResultsView = (View) findViewById(R.id.btnZoomOutResults);
		btnZoomOutResultsView.setOnClickListener(new DrawingSpaceDecreaseClickListener(this));
		
		// Each result toggle gets its own listener instance, constructed with this activity. The
		// toggles are found again here as View, separately from the ToggleButton casts in
		// restoreToggleButtons.
		View btnShowMView = (View) findViewById(R.id.btnShowM);
		btnShowMView.setOnClickListener(new ShowMToggleListener(this));
		
		View btnShowSigmaMView = (View) findViewById(R.id.btnShowSigmaM);
		btnShowSigmaMView.setOnClickListener(new ShowSigmaMToggleListener(this));
		
		View btnShowVView = (View) findViewById(R.id.btnShowV);
		btnShowVView.setOnClickListener(new ShowVToggleListener(this));
		
		View btnShowSigmaVView = (View) findViewById(R.id.btnShowSigmaV);
		btnShowSigmaVView.setOnClickListener(new ShowSigmaVToggleListener(this));
		
		View btnShowNView = (View) findViewById(R.id.btnShowN);
		btnShowNView.setOnClickListener(new ShowNToggleListener(this));
		
		View btnShowSigmaNView = (View) findViewById(R.id.btnShowSigmaN);
		btnShowSigmaNView.setOnClickListener(new ShowSigmaNToggleListener(this));
		
		View btnShowSigmaTotView = (View) findViewById(R.id.btnShowSigmaTot);
		btnShowSigmaTotView.setOnClickListener(new ShowSigmaTotToggleListener(this));

		View btnShowuxView = (View) findViewById(R.id.btnShowux);
		btnShowuxView.setOnClickListener(new ShowUxToggleListener(this));

		View btnShowuzView = (View) findViewById(R.id.btnShowuz);
		btnShowuzView.setOnClickListener(new ShowUzToggleListener(this));

		View btnShowutotView = (View) findViewById(R.id.btnShowutot);
		btnShowutotView.setOnClickListener(new ShowUtotToggleListener(this));

		View btnShowPhiView = (View) findViewById(R.id.btnShowPhi);
		btnShowPhiView.setOnClickListener(new ShowPhiToggleListener(this));
		
		View btnShowReactionForces = (View) findViewById(R.id.btnShowReactionForces);
		btnShowReactionForces.setOnClickListener(new ShowReactionForcesToggleListener(this));
		
		// Restore ToggleButtons
		restoreToggleButtons();
	}
	
	/**
	 * Reads the old showResults_save before it is overwritten. needsRecalculation becomes true only
	 * when results were hidden until now, and false if they were already shown. Swapping these two
	 * lines would always leave needsRecalculation false.
	 */
	public final void showResultsView() {
		FrameHelper.document.needsRecalculation = !FrameHelper.document.showResults_save; 
		FrameHelper.document.showResults_save = true;
		// The order is: store the flags, persist the document, invalidate the frame view, then
		// resync the toggle buttons from the updated document.
		FrameHelper.saveDocument(false, false);
		FrameHelper.view.invalidate();
		restoreToggleButtons();
	}
	
	/**
	 * The body is empty, so results from activities started from this screen are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
