/*
 * Edits the formula that is being dragged in the shared view: its position in display length
 * units, its rotation in degrees and its text. Stored x and y are multiplied by
 * FrameHelper.lengthFactor for display and divided by it on save; rotation is kept in radians. OK
 * saves and closes, and saving flags the document for recalculation. The step buttons move through
 * the document's formulas, wrapping at both ends, and keep FrameHelper.view.draggedFormula on the
 * one shown.
 */
package nl.renvara.framedesign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

import java.text.DecimalFormat;

public class AChangeFormula extends SherlockActivity {
	TFormula formula;
	EditText nodeXInput;
	EditText nodeYInput;
	EditText rotationInput;
	EditText textInput;
	
	/**
	 * One formatter, built with the geometry input precision, both shows and parses lengths and degrees.
	 */
	DecimalFormat formatter = FrameModel.createFormat(FrameHelper.geometryInputPrecision);
	
	
	/**
	 * Looks up views, so it must run after setContentView; it also runs after each step. For
	 * example, a rotation of π/4 shows as 45.
	 */
	final void loadFormula() {
		 nodeXInput = (EditText) findViewById(R.id.ed_node_x);
		 nodeXInput.setText(formatter.format(formula.x * FrameHelper.lengthFactor));
		 ((TextView) findViewById(R.id.tv_dimNodeX)).setText(FrameHelper.lengthUnit);
		 
		 nodeYInput = (EditText) findViewById(R.id.ed_node_y);
		 nodeYInput.setText(formatter.format(formula.y * FrameHelper.lengthFactor));
		 ((TextView) findViewById(R.id.tv_dimNodeY)).setText(FrameHelper.lengthUnit);
		 
		 rotationInput = (EditText) findViewById(R.id.ed_rotation);
		 rotationInput.setText(formatter.format(formula.rotation_save * 180/Math.PI));
		 
		 textInput = (EditText) findViewById(R.id.ed_text);
		 textInput.setText(formula.text_save);

		 ImageButton nextbtn = (ImageButton) findViewById(R.id.btnNext);
		 nextbtn.setVisibility(View.VISIBLE);
		 // Both buttons are shown first, so a button hidden for an earlier formula comes back.
		 if (formula.next()==null) nextbtn.setVisibility(View.INVISIBLE);
		 
		 ImageButton prevbtn = (ImageButton) findViewById(R.id.btnPrev);
		 prevbtn.setVisibility(View.VISIBLE);
		 if (formula.previous()==null) prevbtn.setVisibility(View.INVISIBLE);
			
	}

	// Writes the input fields back to the selected formula.
	void saveFormula() {
		try {
			// Parsing uses the same formatter as display, so text that is shown reads back with
			// the same decimal separator. Fields written before a failing one keep their new
			// values.
			formula.x = (float) (formatter.parse(nodeXInput.getText().toString()).doubleValue() / FrameHelper.lengthFactor);
			formula.y = (float) (formatter.parse(nodeYInput.getText().toString()).doubleValue() / FrameHelper.lengthFactor);
			formula.rotation_save = formatter.parse(rotationInput.getText().toString()).doubleValue() * Math.PI / 180.0;
			formula.text_save = textInput.getText().toString();
		} catch (Exception e) {
			finish();
		}
		// Recalculates and redraws even after a parse failure.
		FrameHelper.document.needsRecalculation = true;
		FrameHelper.view.invalidate();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeformula);
		
		formula = FrameHelper.view.draggedFormula;
		// Without a dragged formula there is nothing to edit, so the activity closes before any
		// field is read.
		if (formula==null) {finish();return;}
		loadFormula();

		Button okButton = (Button) findViewById(R.id.btnOK);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveFormula();
				finish();
			}
		});

		ImageButton nextButton = (ImageButton) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stepping does not save: the fields are overwritten with the next formula's
				// values. Past the last formula the list wraps to the first.
				formula = formula.next();
				if(formula==null) {
					formula = FrameHelper.document.formulas.get(0);
					if (formula==null) { 
						finish();return;
					}
				}
				FrameHelper.view.draggedFormula = formula;		
				loadFormula();
				FrameHelper.view.invalidate();
			}
		});

		ImageButton prevButton = (ImageButton) findViewById(R.id.btnPrev);
		prevButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				formula = formula.previous();
				// Before the first formula the list wraps to the last one.
				if(formula==null) formula = FrameHelper.document.formulas.get(FrameHelper.document.formulas.size()-1);
				FrameHelper.view.draggedFormula = formula;		
				loadFormula();
				FrameHelper.view.invalidate();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
