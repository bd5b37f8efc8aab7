/*
 * Edits the annotation that is being dragged in the shared view. onCreate takes
 * FrameHelper.view.draggedAnnotation, loadAnnotation fills the fields from it, and saveAnnotation
 * writes them back when OK is pressed. Stored x and y are multiplied by FrameHelper.lengthFactor
 * for display and divided by it on save. Rotation is kept in radians and shown in degrees. The
 * step buttons move through the document's annotations, wrapping at both ends, and update the
 * view's draggedAnnotation to match.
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

public class AChangeAnnotation extends SherlockActivity {
	TAnnotation annotation;
	EditText nodeXInput;
	EditText nodeYInput;
	EditText rotationInput;
	EditText textInput;
	
	/**
	 * One formatter, built with the geometry input precision, both shows and parses lengths and
	 * degrees, so they share its decimal count and separator.
	 */
	DecimalFormat formatter = FrameModel.createFormat(FrameHelper.geometryInputPrecision);
	
	
	/**
	 * Looks up views, so it must run after setContentView; it runs again after each step. For
	 * example, with a length factor of 1000 a stored x of 2.5 shows as 2500, in the format's
	 * precision.
	 */
	final void loadAnnotation() {
		 nodeXInput = (EditText) findViewById(R.id.ed_node_x);
		 nodeXInput.setText(formatter.format(annotation.x * FrameHelper.lengthFactor));
		 ((TextView) findViewById(R.id.tv_dimNodeX)).setText(FrameHelper.lengthUnit);
		 
		 nodeYInput = (EditText) findViewById(R.id.ed_node_y);
		 nodeYInput.setText(formatter.format(annotation.y * FrameHelper.lengthFactor));
		 ((TextView) findViewById(R.id.tv_dimNodeY)).setText(FrameHelper.lengthUnit);
		 
		 rotationInput = (EditText) findViewById(R.id.ed_rotation);
		 // Radians to degrees: a stored rotation of π/2 shows as 90.
		 rotationInput.setText(formatter.format(annotation.rotation_save * 180/Math.PI));
		 
		 textInput = (EditText) findViewById(R.id.ed_text);
		 textInput.setText(annotation.text_save);

		 ImageButton nextbtn = (ImageButton) findViewById(R.id.btnNext);
		 nextbtn.setVisibility(View.VISIBLE);
		 // Both buttons are made visible first, so a button hidden for an earlier annotation comes
		 // back after stepping.
		 if (annotation.next()==null) nextbtn.setVisibility(View.INVISIBLE);
		 
		 ImageButton prevbtn = (ImageButton) findViewById(R.id.btnPrev);
		 prevbtn.setVisibility(View.VISIBLE);
		 if (annotation.previous()==null) prevbtn.setVisibility(View.INVISIBLE);
			
	}

	// Writes the input fields back to the selected annotation.
	void saveAnnotation() {
		try {
			// Reverses the load conversion: the parsed display value is divided by the length
			// factor and narrowed to float. A parse failure closes the editor, and fields written
			// before the failing one keep their new values.
			annotation.x = (float) (formatter.parse(nodeXInput.getText().toString()).doubleValue() / FrameHelper.lengthFactor);
			annotation.y = (float) (formatter.parse(nodeYInput.getText().toString()).doubleValue() / FrameHelper.lengthFactor);
			annotation.rotation_save = formatter.parse(rotationInput.getText().toString()).doubleValue() * Math.PI / 180.0;
			annotation.text_save = textInput.getText().toString();
		} catch (Exception e) {
			finish();
		}
		// The redraw runs on both paths, including after a failed parse.
		FrameHelper.view.invalidate();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeannotation);
		
		annotation = FrameHelper.view.draggedAnnotation;
		// Without a dragged annotation there is nothing to edit, so the activity closes before any
		// field is read.
		if (annotation==null) {finish();return;}
		loadAnnotation();

		Button okButton = (Button) findViewById(R.id.btnOK);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveAnnotation();
				finish();
			}
		});

		ImageButton nextButton = (ImageButton) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stepping does not save: the fields are overwritten with the next annotation's
				// values. Past the last annotation the list wraps to its first entry.
				annotation = annotation.next();
				if(annotation==null) {
					annotation = FrameHelper.document.annotations.get(0);
					if (annotation==null) { 
						finish();return;
					}
				}
				FrameHelper.view.draggedAnnotation = annotation;		
				loadAnnotation();
				FrameHelper.view.invalidate();
			}
		});

		ImageButton prevButton = (ImageButton) findViewById(R.id.btnPrev);
		prevButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				annotation = annotation.previous();
				// Before the first annotation the list wraps to the last entry in the document's
				// list.
				if(annotation==null) annotation = FrameHelper.document.annotations.get(FrameHelper.document.annotations.size()-1);
				FrameHelper.view.draggedAnnotation = annotation;		
				loadAnnotation();
				FrameHelper.view.invalidate();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
