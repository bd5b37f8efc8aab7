/*
 * Edits one support of the frame model in a form. onCreate builds the support-type spinner and
 * takes the support held in FrameHelper.view.draggedSupport. populateFields then copies that
 * support's stored values into the inputs, scaling them for display. saveInput reverses those
 * scalings and writes the inputs back into the same Support; if any field fails to parse, it shows
 * a toast and returns false. The spinner position links the views to SupportType: iconItems, the
 * switch in populateFields and the switch in saveInput all use the same eight positions, so
 * reordering one without the others would save a different type than the one shown.
 */
package nl.renvara.framedesign;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AChangeSupport extends ABaseActivity {
	
	LL_LabelInputAndDimension locationInput;
	LL_LabelInputAndDimension rotationInput;
	EditText imposedDeflectionXInput;
	EditText imposedDeflectionZInput;
	EditText imposedDeflectionPhiInput;
	LL_LabelInputAndDimension springStiffnessXInput;
	LL_LabelInputAndDimension springStiffnessZInput;
	LL_LabelInputAndDimension springStiffnessPhiInput;
	CheckBox rotationGlobalCheck;
	Spinner supportTypeSpinner;
	CheckBox reactionGlobalCheck;
	Support supportData;
	/**
	 * Used both to display and to parse the imposed-deflection fields, so text written by
	 * populateFields parses back in saveInput with the same precision.
	 */
	DecimalFormat deflectionFormat = FrameModel.createFormat(FrameHelper.geometryInputPrecision);
	/**
	 * Eight icon rows, built in onCreate; position n here is spinner position n, which both
	 * switches below map to a SupportType.
	 */
	ArrayList iconItems = new ArrayList<HashMap<String, Object>>();

	/**
	 * Fills every input from supportData, which must be set before this runs.
	 */
	final void populateFields() {
		
		rotationInput = (LL_LabelInputAndDimension) findViewById(R.id.cc_supportRotation);
		this.bindDimension(rotationInput, this.supportData.rotation_save);
		rotationGlobalCheck = (CheckBox) findViewById(R.id.cb_supportRotationGlobal);
		rotationGlobalCheck.setChecked(this.supportData.rotationGlobal_save);
		reactionGlobalCheck = (CheckBox) findViewById(R.id.cb_supportReactionGlobal);
		reactionGlobalCheck.setChecked(this.supportData.showGlobalReactions_save);
		locationInput = (LL_LabelInputAndDimension) findViewById(R.id.cc_supportLocation);
		// The stored location is a fraction of the beam length and is shown as a distance: 0.25 on
		// a beam of length 8 shows 2.
		this.bindDimension(
			locationInput,
			this.supportData.loconBeam_save*this.supportData.beam.getLength()
		);

		imposedDeflectionXInput = (EditText) findViewById(R.id.ed_ImposedDelfectionX);
		imposedDeflectionZInput = (EditText) findViewById(R.id.ed_ImposedDelfectionZ);
		imposedDeflectionPhiInput = (EditText) findViewById(R.id.ed_ImposedDelfectionPhi);

		// Imposed values are written only for this type; 100000 marks an axis with no imposed
		// value and is shown as an empty field.
		if (this.supportData.type_save == SupportType.stImposedDeflection) {
			if (this.supportData.imposedDeflectionTranslateX_save != 100000) {
				// The stored translation is multiplied by 1000 and by displacementFactor for
				// display, so 0.005 becomes 5 before displacementFactor is applied.
				imposedDeflectionXInput.setText(this.deflectionFormat.format(this.supportData.imposedDeflectionTranslateX_save * 1000 * FrameHelper.displacementFactor));
			} else {
				imposedDeflectionXInput.setText("");
			}
			if (this.supportData.imposedDeflectionTranslateZ_save != 100000) {
				imposedDeflectionZInput.setText(this.deflectionFormat.format(this.supportData.imposedDeflectionTranslateZ_save * 1000 * FrameHelper.displacementFactor));
			} else {
				imposedDeflectionZInput.setText("");
			}
			if (this.supportData.imposedDeflectionRotate_save != 100000) {
				// The stored rotation is in radians and is shown in degrees: 0.01 rad shows about
				// 0.573.
				imposedDeflectionPhiInput.setText(this.deflectionFormat.format(this.supportData.imposedDeflectionRotate_save * 180 / Math.PI));
			} else {
				imposedDeflectionPhiInput.setText("");
			}
		}

		((TextView) findViewById(R.id.tv_dimImposedDelfectionX)).setText(FrameHelper.displacementUnit);
		((TextView) findViewById(R.id.tv_dimImposedDelfectionZ)).setText(FrameHelper.displacementUnit);

		springStiffnessXInput = (LL_LabelInputAndDimension) findViewById(R.id.cc_SupportSpringStiffnessX);
		springStiffnessZInput = (LL_LabelInputAndDimension) findViewById(R.id.cc_SupportSpringStiffnessZ);
		springStiffnessPhiInput = (LL_LabelInputAndDimension) findViewById(R.id.cc_SupportSpringStiffnessPhi);

		// Bound for every type, so the calculator opens once the spinner is set to spring.
			this.bindDimension(springStiffnessXInput, this.supportData.springStiffnessX_save);
			this.bindDimension(springStiffnessZInput, this.supportData.springStiffnessZ_save);
			this.bindDimension(springStiffnessPhiInput, this.supportData.springStiffnessPhi_save);


		supportTypeSpinner = (Spinner) findViewById(R.id.sp_typeSupport);

		// Same order as iconItems; a type not listed here leaves the spinner at its current
		// selection.
		switch (supportData.type_save) {
		case stHinge:
			supportTypeSpinner.setSelection(0);
			break;
		case stHingeRoller:
			supportTypeSpinner.setSelection(1);
			break;
		case stFixed:
			supportTypeSpinner.setSelection(2);
			break;
		case stFixedRoller:
			supportTypeSpinner.setSelection(3);
			break;
		case stInternalHinge:
			supportTypeSpinner.setSelection(4);
			break;
		case stExtraFemLoc:
			supportTypeSpinner.setSelection(5);
			break;
		case stImposedDeflection:
			supportTypeSpinner.setSelection(6);
			break;
		case stSpring:
			supportTypeSpinner.setSelection(7);
			break;
		}

		//Hide next/previous button if there are no more supports
		ImageButton btn = (ImageButton) findViewById(R.id.btnNext);
		// Each button is made visible first and hidden only when there is no neighbouring support;
		// INVISIBLE keeps its space, so the other button does not shift.
		btn.setVisibility(View.VISIBLE);
		if (supportData.getNext() == null){
			btn.setVisibility(View.INVISIBLE);
		}
		btn = (ImageButton) findViewById(R.id.btnPrev);
		btn.setVisibility(View.VISIBLE);
		if (supportData.getPrevious() == null){
			btn.setVisibility(View.INVISIBLE);
		}		
	}

	/**
	 * Writes the form back into supportData and returns true, or shows a toast and returns false;
	 * fields assigned before a failing one keep their new values.
	 */
	final boolean saveInput() {

		// If data is not correctly entered, show toast and return false
		try {
			// Inverse of populateFields: a distance of 2 on a beam of length 8 stores 0.25.
			supportData.loconBeam_save = this.locationInput.getValue(true, false) / supportData.beam.getLength();
			supportData.rotation_save = this.rotationInput.getValue(true, false);
			supportData.rotationGlobal_save = rotationGlobalCheck.isChecked();
			supportData.showGlobalReactions_save = this.reactionGlobalCheck.isChecked();
			// All three imposed values are reset to the 100000 marker first, so any type other
			// than imposed deflection, and any empty field, leaves that marker in place.
			supportData.imposedDeflectionRotate_save = 100000;
			supportData.imposedDeflectionTranslateX_save = 100000;
			supportData.imposedDeflectionTranslateZ_save = 100000;
			switch (supportTypeSpinner.getSelectedItemPosition()) {
			case 0:
				supportData.type_save = SupportType.stHinge;
				break;
			case 1:
				supportData.type_save = SupportType.stHingeRoller;
				break;
			case 2:
				supportData.type_save = SupportType.stFixed;
				break;
			case 3:
				supportData.type_save = SupportType.stFixedRoller;
				break;
			case 4:
				supportData.type_save = SupportType.stInternalHinge;
				break;
			case 5:
				supportData.type_save = SupportType.stExtraFemLoc;
				break;
			case 6:
				supportData.type_save = SupportType.stImposedDeflection;
				if (!this.imposedDeflectionXInput.getText().toString().equals("")) {
					// Focus moves to each field before it is parsed, so when parsing throws, the
					// cursor is left on the field that failed.
					imposedDeflectionXInput.requestFocus();
					// Inverse of the display: divide by 1000 and by displacementFactor, so a typed
					// 5 with a factor of 1 stores 0.005.
					supportData.imposedDeflectionTranslateX_save
						= this.deflectionFormat.parse(this.imposedDeflectionXInput.getText().toString()).doubleValue() / 1000
						/ FrameHelper.displacementFactor;
				} 
				if (!this.imposedDeflectionZInput.getText().toString().equals("")) {
					imposedDeflectionZInput.requestFocus();
					supportData.imposedDeflectionTranslateZ_save
						= this.deflectionFormat.parse(this.imposedDeflectionZInput.getText().toString()).doubleValue() / 1000
						/ FrameHelper.displacementFactor;
				} 
				if (!this.imposedDeflectionPhiInput.getText().toString().equals("")) {
					imposedDeflectionPhiInput.requestFocus();
					// Degrees back to radians: a typed 90 stores about 1.5708.
					supportData.imposedDeflectionRotate_save
						= this.deflectionFormat.parse(this.imposedDeflectionPhiInput.getText().toString()).doubleValue() * Math.PI / 180;
				}
				break;
				// Spring stiffnesses are read only for this type; for the other types the stored
				// stiffnesses keep their previous values.
				case 7:
					supportData.type_save = SupportType.stSpring;
					this.springStiffnessXInput.requestFocus();
					supportData.springStiffnessX_save = this.springStiffnessXInput.getValue(true,false);
					this.springStiffnessZInput.requestFocus();
					supportData.springStiffnessZ_save = this.springStiffnessZInput.getValue(true,false);
					this.springStiffnessPhiInput.requestFocus();
					supportData.springStiffnessPhi_save = this.springStiffnessPhiInput.getValue(true,false);
					break;
				}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_InputValues), Toast.LENGTH_SHORT).show();
			return false;
		} finally {
			// Runs on success and on failure, so the drawing is redrawn either way, including any
			// fields already saved.
			FrameHelper.view.invalidate();
		}
		return true;
	}

/** Called when the activity is first created. */
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.changesupport);

	// Each item has an empty name and an icon; the adapter maps the keys "Name" and "Icon" onto
	// the two views of a row.
	HashMap<String,Object> aitem = new HashMap<String, Object>();
	aitem.put("Name","");
	aitem.put("Icon", R.drawable.ic_menu_support_hinge);

	iconItems.add(0,aitem);

	aitem = new HashMap<String, Object>();
	aitem.put("Name","");
	aitem.put("Icon", R.drawable.ic_menu_support_hingeroller);
	iconItems.add(1,aitem);

	aitem = new HashMap<String, Object>();
	aitem.put("Name","");
	aitem.put("Icon", R.drawable.ic_menu_support_fixed);
	iconItems.add(2,aitem);

	aitem = new HashMap<String, Object>();
	aitem.put("Name","");
	aitem.put("Icon", R.drawable.ic_menu_support_fixedroller);
	iconItems.add(3,aitem);

	aitem = new HashMap<String, Object>();
	aitem.put("Name","");
	aitem.put("Icon", R.drawable.ic_menu_support_internalhinge);
	iconItems.add(4,aitem);

	aitem = new HashMap<String, Object>();
	aitem.put("Name","");
	aitem.put("Icon", R.drawable.ic_menu_support_inspectionpoint);
	iconItems.add(5,aitem);

	aitem = new HashMap<String, Object>();
	aitem.put("Name","");
	aitem.put("Icon", R.drawable.ic_menu_support_imposed);
	iconItems.add(6,aitem);

	aitem = new HashMap<String, Object>();
	aitem.put("Name","");
	aitem.put("Icon", R.drawable.ic_menu_support_spring);
	iconItems.add(7,aitem);

	Spinner supportSpinner = (Spinner) findViewById(R.id.sp_typeSupport);
	SupportItemAdapter sAdapter = new SupportItemAdapter(this,
		getApplicationContext(),
		iconItems,
		new String[] { "Name", "Icon" },
		new int[]{R.id.supportItemName, R.id.supportItemImage});
	supportSpinner.setAdapter(sAdapter);

	// The support to edit comes from the drawing view; if there is none, the activity closes
	// without populating fields or binding any listener.
	this.supportData = FrameHelper.view.draggedSupport;

	if (this.supportData == null) {
		finish();
	} else {
		populateFields();

		findViewById(R.id.btnOK).setOnClickListener(new SupportDoneListener(this));

		// Each clear button gets its own listener class, one per imposed-deflection field.
		findViewById(R.id.ibImposedDeflectionXClear).setOnClickListener(new ClearFirstFieldListener(this));
		findViewById(R.id.ibImposedDeflectionZClear).setOnClickListener(new ClearSecondFieldListener(this));
		findViewById(R.id.ibImposedDeflectionPhiClear).setOnClickListener(new ClearThirdFieldListener(this));
	
		ImageButton btn = (ImageButton) findViewById(R.id.btnNext);
		btn.setOnClickListener(new NextSupportListener(this));

		btn = (ImageButton) findViewById(R.id.btnPrev);
		btn.setOnClickListener(new PreviousSupportListener(this));
	}
}
}
