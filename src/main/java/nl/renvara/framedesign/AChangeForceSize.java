/*
 * Edits a member load: its name, its size and second size, its location and length along the
 * member, and its rotation with a global flag. loadForce fills the fields through bindDimension
 * and shows only those that apply to the load type. saveForce converts the values back and marks
 * the document for recalculation. Location and length are stored as fractions of the member length
 * and shown as distances. When a result for request code 0 comes back, a distributed load's second
 * size follows the first while the two are equal. The step buttons walk the load case's loads and
 * skip loads on inactive members.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.Toast;

/**
 * Edits FrameHelper.view.draggedForce in place; stepping moves the view's selection itself.
 */
public class AChangeForceSize extends ABaseActivity {
	EditText nameInput;
	LL_LabelInputAndDimension sizeInput;
	LL_LabelInputAndDimension size2Input;
	LL_LabelInputAndDimension locationInput;
	LL_LabelInputAndDimension lengthInput;
	LL_LabelInputAndDimension rotationInput;
	CheckBox rotationGlobalCheckBox;

	
	final void loadForce() {
		try {
			nameInput = (EditText) findViewById(R.id.ed_forceName);
			nameInput.setText(FrameHelper.view.draggedForce.name_save);
	
			 sizeInput = (LL_LabelInputAndDimension) findViewById(R.id.ForceSize);
			 size2Input = (LL_LabelInputAndDimension) findViewById(R.id.ForceSize2);
			 locationInput = (LL_LabelInputAndDimension) findViewById(R.id.ForceLocation);
			 lengthInput = (LL_LabelInputAndDimension) findViewById(R.id.ForceLength);
			 rotationInput = (LL_LabelInputAndDimension) findViewById(R.id.ForceRotation);

			 bindDimension(sizeInput, FrameHelper.view.draggedForce.size_save);
			 bindDimension(size2Input, FrameHelper.view.draggedForce.size2_save);
			 // Stored as a fraction of the member length, so a location of 0.25 on a member of
			 // length 4 shows as 1.
			 bindDimension(locationInput, FrameHelper.view.draggedForce.location_save*FrameHelper.view.draggedForce.member.getLength());
			 bindDimension(lengthInput, FrameHelper.view.draggedForce.length_save*FrameHelper.view.draggedForce.member.getLength());
			 bindDimension(rotationInput, FrameHelper.view.draggedForce.rotation_save);
	
			 rotationGlobalCheckBox = (CheckBox) findViewById(R.id.cb_forceRotationGlobal);
			 TableRow rotationGlobalTableRow = (TableRow) findViewById(R.id.TableRowForceRotationGlobal);
			
			 // These are the point-force defaults: length and second size hidden, rotation shown.
			 // The switch below changes them for moments and distributed loads.
			 lengthInput.setVisibility(View.GONE);
			 size2Input.setVisibility(View.GONE);
		     rotationInput.setVisibility(View.VISIBLE); 
		     rotationGlobalTableRow.setVisibility(View.VISIBLE);
		     
			 rotationGlobalCheckBox.setChecked(FrameHelper.view.draggedForce.rotationGlobal_save);
			 
			switch (FrameHelper.view.draggedForce.type_save) {
				case ftForce:
					sizeInput.setDimension("[kN]");
					sizeInput.setValue(FrameHelper.view.draggedForce.size_save, true);
					break;
				case ftMoment:
					sizeInput.setDimension("[kNm]");
					sizeInput.setValue(FrameHelper.view.draggedForce.size_save, true);
					rotationInput.setVisibility(View.GONE); // Not used on moment
					rotationGlobalTableRow.setVisibility(View.GONE); // Not used on moment
					break;
				case ftDistributed:
					sizeInput.setDimension("[kN/m]"); 
					size2Input.setDimension("[kN/m]"); 
					
					sizeInput.setValue(FrameHelper.view.draggedForce.size_save, true);
					size2Input.setValue(FrameHelper.view.draggedForce.size2_save, true);

					// The tag records whether both ends of the distributed load are equal (5 and 5
					// gives true), so onActivityResult knows whether size2 should follow size.
					sizeInput.setTag(FrameHelper.view.draggedForce.size_save == FrameHelper.view.draggedForce.size2_save);
					
					lengthInput.setVisibility(View.VISIBLE);
					size2Input.setVisibility(View.VISIBLE);
								
			break;
				default:
					break;
			}	 
	
         
			ImageButton nextbtn = (ImageButton) findViewById(R.id.btnNext);
			// Both buttons are shown first, so a button hidden for an earlier load reappears after
			// stepping.
			nextbtn.setVisibility(View.VISIBLE);
			if (FrameHelper.view.draggedForce.getNext()==null) nextbtn.setVisibility(View.INVISIBLE);
			
			ImageButton prevbtn = (ImageButton) findViewById(R.id.btnPrev);
			prevbtn.setVisibility(View.VISIBLE);
			if (FrameHelper.view.draggedForce.getPrevious()==null) prevbtn.setVisibility(View.INVISIBLE);

		}
		catch (Exception e) {
			// Any failure while filling the fields shows its message and closes the editor.
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			finish();
		}
	
	}

	// Writes the input fields back to the selected force.
	void saveForce() {
		try {
			FrameHelper.view.draggedForce.name_save = nameInput.getText().toString();
			FrameHelper.view.draggedForce.size_save = sizeInput.getValue(true, false);
			// The rotation is read back even when its field is hidden for a moment.
			FrameHelper.view.draggedForce.rotation_save = rotationInput.getValue(true, false);
			FrameHelper.view.draggedForce.rotationGlobal_save = rotationGlobalCheckBox.isChecked();
			try {
				// If the second size cannot be read, it is set equal to the first, which makes the
				// load uniform.
				FrameHelper.view.draggedForce.size2_save = size2Input.getValue(true, false);
			} catch (Exception e) {
				FrameHelper.view.draggedForce.size2_save = FrameHelper.view.draggedForce.size_save;
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			finish();
		}
		// The location is divided by the member length and capped at 1, so 5 entered on a member
		// of length 4 gives 1.0, the member's end.
		FrameHelper.view.draggedForce.location_save = Math.min(locationInput.getValue(true, false) / FrameHelper.view.draggedForce.member.getLength(), 1.0);
		if (FrameHelper.view.draggedForce.type_save == ForceType.ftDistributed) {
			try {
				// Example: with a location of 0.75, a length of 2 on a member of length 4 gives
				// 0.5, which the next line cuts to 1 − 0.75 = 0.25.
				FrameHelper.view.draggedForce.length_save = lengthInput.getValue(true, false) / FrameHelper.view.draggedForce.member.getLength();
				// the load may not extend past the end of the beam
				FrameHelper.view.draggedForce.length_save = Math.min(FrameHelper.view.draggedForce.length_save, 1.0 - FrameHelper.view.draggedForce.location_save);
			} catch (Exception e) {
				finish();
			}
		}
		FrameHelper.view.draggedForce.size_save = sizeInput.getValue(true, false);
		FrameHelper.view.draggedForce.size2_save = size2Input.getValue(true, false);
		FrameHelper.document.needsRecalculation = true;
		FrameHelper.view.invalidate();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result leaves the fields unchanged.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 0:
			if (FrameHelper.view.draggedForce.type_save==ForceType.ftDistributed) {
			// If the size field was edited while both sizes were equal, size2 copies the new size
			// so the load stays uniform; the tag is then recomputed. For example, 5/5 with size
			// changed to 7 gives 7/7 and the tag stays true, while 5/3 changes only size and the
			// tag is false.
			if (currentInput==sizeInput && (Boolean)sizeInput.getTag()) //adjust size2 if that was the case.
				size2Input.setValue(sizeInput.getValue(false,false), false);
			
			sizeInput.setTag(sizeInput.getValue(false,false)==size2Input.getValue(false,false));
			}
			  break;
		default:
			  break;
			}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeforce);

		loadForce();
		if (FrameHelper.view.draggedForce==null) {finish();return;}

		Button okButton = (Button) findViewById(R.id.btnOK);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveForce();
				finish();
			}
		});

		ImageButton nextButton = (ImageButton) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	 // Stepping discards unsaved edits. It walks the starting load's load case,
		    	 // wrapping to its first load, and skips loads whose member is inactive; it stops
		    	 // back at the start if no other load qualifies.
		    	 MemberLoad temp = FrameHelper.view.draggedForce;
		         do { 
		        	 FrameHelper.view.draggedForce = FrameHelper.view.draggedForce.getNext();
		        	 if (FrameHelper.view.draggedForce==null) FrameHelper.view.draggedForce=temp.loadCase.loads.get(0);
		         } while (FrameHelper.view.draggedForce!= temp && !FrameHelper.view.draggedForce.member.amIActive_save);
		         loadForce();
	 			 FrameHelper.view.invalidate();
			}
		});

		ImageButton prevButton = (ImageButton) findViewById(R.id.btnPrev);
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	 MemberLoad temp = FrameHelper.view.draggedForce;
		    	 do { 
			    	 FrameHelper.view.draggedForce = (FrameHelper.view.draggedForce).getPrevious();
			    	 // Backward mirror: wraps to the last load of the starting load's case.
			    	 if (FrameHelper.view.draggedForce==null) FrameHelper.view.draggedForce=temp.loadCase.loads.get(temp.loadCase.loads.size() - 1);
			     } while (FrameHelper.view.draggedForce!= temp && !FrameHelper.view.draggedForce.member.amIActive_save);
		         loadForce();
	 			 FrameHelper.view.invalidate();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
