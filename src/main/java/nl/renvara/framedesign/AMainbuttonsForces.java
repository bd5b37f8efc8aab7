/*
 * Shows the load buttons and a row with one button for each load case and each load combination.
 * The active one has magenta text. The row is rebuilt on creation and whenever a document pick
 * returns, since a new document brings its own cases.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class AMainbuttonsForces extends AMainbuttonsBase {

	/**
	 * Empties the row and fills it again. When no case is active and cases exist, the first case
	 * becomes active. Case buttons receive the LoadCase itself, while combination buttons receive
	 * their position in loadCombinations, so that list's order must stay as it was when the
	 * buttons were built.
	 */
	final void loadLoadcaseButtons(){
		    LinearLayout llo = (LinearLayout)findViewById(R.id.llo_ButtonsLoadcases);	
			llo.removeAllViews();
			if (FrameHelper.document.activeLoadCase == null && FrameHelper.document.loadCases.size()>0) FrameHelper.document.activeLoadCase = FrameHelper.document.loadCases.get(0);

			//Add LoadCases
			for (LoadCase loadCase:FrameHelper.document.loadCases)
			 {
				Button button= new Button(getApplicationContext());
				if (FrameHelper.document.activeLoadCase == loadCase) button.setTextColor(Color.MAGENTA); //mark the active loadcase to have a pink text
				button.setText(loadCase.name_save);		
				llo.addView(button);
				button.setOnClickListener(new ApplyCombinationClickListener( this,loadCase ));
		    	 }
			//Add a separator
			FrameLayout fr = new FrameLayout(getApplicationContext()); fr.setBackgroundColor(Color.DKGRAY);
			llo.addView(fr);
			//Add LoadCombinations
			for (int i=0; i<FrameHelper.document.loadCombinations.size();i++)
			{
				Button button= new Button(getApplicationContext());
				button.setText(FrameHelper.document.loadCombinations.get(i).name_save);		
				// getHeight is still 0 before layout has run, as it is on the first call from
				// onCreate.
				button.setHeight(llo.getHeight());
				if (FrameHelper.document.activeLoadCase.name_save==FrameHelper.document.loadCombinations.get(i).name_save) button.setTextColor(Color.MAGENTA); //mark the active loadcase to have a pink text
				llo.addView(button);
				button.setOnClickListener(new ApplyStoredCombinationClickListener( this,i ));
			}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  switch(requestCode) {
			// The row is rebuilt for the newly loaded document, whatever the result code; every
			// other request code is ignored.
			case AMain.REQUEST_CODE_PICK_DOCUMENT:{
				loadLoadcaseButtons();
			    break;}
		      default:
		          break;}}


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainbuttons_forces);

		  //Start the dialog to add a load
		findViewById(R.id.ibForce).setOnClickListener(new AddForceClickListener(this));
		findViewById(R.id.ibMoment).setOnClickListener(new AddMomentClickListener(this));
		findViewById(R.id.ibDistributed).setOnClickListener(new AddDistributedClickListener(this));
		  //Start the dialog to add a load
		findViewById(R.id.btnLoadcombination).setOnClickListener(new LoadCombinationsClickListener(this));
		loadLoadcaseButtons();
	}
}
