/*
 * Edits the first selected beam of the shared view: its name, its start and end node numbers, its
 * active flag and its section. loadBeam fills the fields and narrows the view's selection to this
 * one beam. saveBeam writes the fields back and flags the document for recalculation. The node
 * pick buttons open AChangeNode with request code 1, and the profile button opens AProfiles with
 * request code 2; on return, loadBeam refreshes the screen. The step buttons skip inactive beams
 * and wrap around the document's beam list.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

public class AChangeBeam extends SherlockActivity {
 /**
  * Taken from the view's selection in the constructor, before onCreate runs.
  */
 Beam beam;
 EditText nameInput;
 EditText nodePiInput;
 EditText nodePjInput;
 CheckBox activeCheckBox;

	public AChangeBeam() {
		super();
		beam = FrameHelper.view.selectedBeams.get(0);
	}

	final void loadBeam() {
		if (beam == null) finish();
		// Reselecting only this beam keeps the view's selection in step as the user moves between
		// beams.
		FrameHelper.view.selectedBeams.clear();
		FrameHelper.view.selectedBeams.add(beam);
		
		((TextView)findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.beam) + " #" + beam.getIndex());

		nameInput = (EditText) findViewById(R.id.ed_beamName);
		nameInput.setText(beam.name_save);

		nodePiInput = (EditText) findViewById(R.id.edNodePi);
		// Node fields show 1-based positions in the document's node list; the third node shows as
		// 3. A node missing from the list gives indexOf -1, which shows as 0.
		nodePiInput.setText(Integer.toString(FrameHelper.document.nodes.indexOf(beam.startNode)+1));
		
		nodePjInput = (EditText) findViewById(R.id.edNodePj);
		nodePjInput.setText(Integer.toString(FrameHelper.document.nodes.indexOf(beam.endNode)+1));
		
		activeCheckBox = (CheckBox) findViewById(R.id.cbBeamActive);
		activeCheckBox.setChecked(beam.amIActive_save);

		Button profileButton = (Button) findViewById(R.id.btn_selectProfile);
		// The button's label is the current section's name; a new section is chosen through
		// AProfiles.
		profileButton.setText(beam.section.name_save);
		
		ImageButton nextBtn = (ImageButton) findViewById(R.id.btnNext);
		ImageButton prevBtn = (ImageButton) findViewById(R.id.btnPrev);
		nextBtn.setVisibility(View.VISIBLE);
		prevBtn.setVisibility(View.VISIBLE);
		if (beam.getNext() == null) {
			nextBtn.setVisibility(View.INVISIBLE);
		}
		if (beam.getPrevious() == null) {
			prevBtn.setVisibility(View.INVISIBLE);
		}
			
	}

	// Writes the input fields back to the selected beam; node numbers are 1-based in the UI.
	void saveBeam() {
		try {
			beam.name_save = nameInput.getText().toString();
			// Entered "3" becomes index 2. parseInt throws on empty or non-numeric text; the catch
			// then shows a toast and returns before the active flag is saved, although the name is
			// already stored.
			int startIndex = Integer.parseInt(nodePiInput.getText().toString()) - 1;
			int endIndex = Integer.parseInt(nodePjInput.getText().toString()) - 1;
			// Nodes change only when the two differ and both are node numbers that exist. Otherwise
			// the old nodes stay, while the name and active flag are still saved.
			if (startIndex != endIndex && startIndex >= 0 && startIndex < FrameHelper.document.nodes.size()
					&& endIndex >= 0 && endIndex < FrameHelper.document.nodes.size()) {
				beam.startNode = FrameHelper.document.nodes.get(startIndex);
				beam.endNode = FrameHelper.document.nodes.get(endIndex);
			}
			beam.amIActive_save = activeCheckBox.isChecked();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		} finally {
			// The finally block runs on both paths, so the document is marked for recalculation
			// and redrawn even after the toast.
			FrameHelper.document.needsRecalculation = true;
			FrameHelper.view.invalidate();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Code 2 comes back from the profile picker; reloading makes the button show the chosen
	    // section.
	    if (requestCode==2) {
	    	loadBeam();
	    }
	    
	    if (requestCode==1) {
	    	// Code 1 comes back from the node editor. The drag node is cleared and nodes at the
	    	// same place are merged, then the node numbers are reloaded. The result code is not
	    	// checked.
	    	FrameHelper.view.dragNode=null;
	    	FrameHelper.document.mergeCoincidentNodes();
	    	loadBeam();
	    	FrameHelper.view.invalidate();
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beam);

		loadBeam();
		Button profileButton = (Button) findViewById(R.id.btn_selectProfile);
		profileButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent beamProfileIntent = new Intent(AChangeBeam.this, AProfiles.class);
				startActivityForResult(beamProfileIntent, 2);
			}
		});

		final ImageButton pickNodePi = (ImageButton) findViewById(R.id.ibEditPi);
		pickNodePi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    // The node editor works on the view's dragNode, so dragNode is set to this end of
			    // the beam before launch; the extra names which end is meant.
			    FrameHelper.view.dragNode = beam.startNode;
			    Intent nodePickerIntent = new Intent(AChangeBeam.this, AChangeNode.class);
			    nodePickerIntent.putExtra("fieldToChange", "startNode");
			    startActivityForResult(nodePickerIntent, 1);
			}
		});

		final ImageButton pickNodePj = (ImageButton) findViewById(R.id.ibEditPj);
		pickNodePj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    FrameHelper.view.dragNode = beam.endNode;
			    Intent nodePickerIntent = new Intent(AChangeBeam.this, AChangeNode.class);
			    nodePickerIntent.putExtra("fieldToChange", "endNode");
			    startActivityForResult(nodePickerIntent, 1);
			}
		});

		Button okButton = (Button) findViewById(R.id.btnOK);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveBeam();
				finish();
			}
		});

		
		ImageButton nextButton = (ImageButton) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	 // Steps forward until it reaches an active beam, wrapping to the first beam past
		    	 // the end. The loop stops on the starting beam if no other beam is active. For
		    	 // example, with A active, B inactive and C active, stepping next from A lands on
		    	 // C.
		    	 Beam temp = beam;
		         do { 
		        	 beam = beam.getNext();
		        	 if (beam==null) beam=FrameHelper.document.beams.get(0);
		         } while (beam!= temp && !beam.amIActive_save);
		    	 loadBeam();
			}
		});

		ImageButton prevButton = (ImageButton) findViewById(R.id.btnPrev);
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	 // Mirror of the forward step: walks backward, wrapping to the last beam, and
		    	 // skips inactive beams.
		    	 Beam temp = beam;
		    	 do { 
			    	 beam = beam.getPrevious();
			    	 if (beam==null) beam=FrameHelper.document.beams.get(FrameHelper.document.beams.size() - 1);
			     } while (beam!= temp && !beam.amIActive_save);
		         
		    	 loadBeam();
			}
		});
		
	}

}
