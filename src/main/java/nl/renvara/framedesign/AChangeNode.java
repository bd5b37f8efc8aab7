/*
 * Edits the node held in FrameHelper.view.dragNode; AChangeBeam also sets this field before it
 * opens this screen. A node attached to a member is edited by its distance along the member, which
 * is stored as a fraction of the member length. A free node is edited by x and y. OK saves and
 * closes. The step buttons move through the document's nodes, wrapping at both ends, and update
 * dragNode to match.
 */
package nl.renvara.framedesign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class AChangeNode extends ABaseActivity {
	TNode node;
	LL_LabelInputAndDimension xInput;
	LL_LabelInputAndDimension yInput;
	LL_LabelInputAndDimension locationInput;
	
	
	final void loadNode() {
		
		((TextView)findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.node) + " #" + (node.index()+1));

		xInput = (LL_LabelInputAndDimension) findViewById(R.id.cc_node_x);
        yInput = (LL_LabelInputAndDimension) findViewById(R.id.cc_node_y);
        
		locationInput = (LL_LabelInputAndDimension) findViewById(R.id.cc_locationOnBeam);

		bindDimension(xInput, (double) node.x);
		bindDimension(yInput, (double) node.y);
		if(node.member!= null) {
		// The position is a fraction of the member length, so 0.5 on a member of length 6 shows as
		// 3.
		bindDimension(locationInput, node.position * node.member.getLength());
		}

		// All three fields are hidden first and only the ones that apply are shown again, so
		// stepping between free and attached nodes leaves no old field visible.
		locationInput.setVisibility(View.GONE);
		xInput.setVisibility(View.GONE);
		yInput.setVisibility(View.GONE);

		// a node on a beam is placed by its location along the beam, otherwise by x/y
		if(node.member!= null) {
			locationInput.setVisibility(View.VISIBLE);
		}
		else {
			xInput.setVisibility(View.VISIBLE);
		    yInput.setVisibility(View.VISIBLE);
		}
		
		ImageButton nextbtn = (ImageButton) findViewById(R.id.btnNext);
		nextbtn.setVisibility(View.VISIBLE);
		if (node.next() == null)
			nextbtn.setVisibility(View.INVISIBLE);

		ImageButton prevbtn = (ImageButton) findViewById(R.id.btnPrev);
		prevbtn.setVisibility(View.VISIBLE);
		if (node.previous() == null)
			prevbtn.setVisibility(View.INVISIBLE);
	}

	// Writes the input fields back to the selected node; the location on a beam is clamped to 0..1.
	void saveNode() {
		try {
			// x and y are written for every node, including attached nodes whose fields are
			// hidden.
			node.x = (float) xInput.getValue(true, false);
			node.y = (float) yInput.getValue(true, false);
			if (node.member != null) {
				// Example: 7 entered on a member of length 6 gives about 1.17, which the clamp
				// cuts to 1.0; a negative entry becomes 0.
				node.position = locationInput.getValue(true, false) / node.member.getLength();
				node.position = Math.min(node.position, 1.0);
				node.position = Math.max(node.position, 0.0);
				node.snapTo(null);
			}
		} catch (Exception e) {
			finish();
		}
		FrameHelper.view.invalidate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changenode);

		node = FrameHelper.view.dragNode;
		// Without a node to edit, the activity closes before any field is read.
		if (node == null) {finish(); return;}
		loadNode();

		Button okButton = (Button) findViewById(R.id.btnOK);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveNode();
				finish();
			}
		});

		ImageButton nextButton = (ImageButton) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stepping does not save: the fields are reloaded from the next node. Past the
				// last node the list wraps to the first.
				node = node.next();
				if (node == null) {
					node = FrameHelper.document.nodes.get(0);
					if (node == null) {
						finish(); return;
					}
				}
				FrameHelper.view.dragNode = node;
				loadNode();
				FrameHelper.view.invalidate();
			}
		});

		ImageButton prevButton = (ImageButton) findViewById(R.id.btnPrev);
		prevButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				node = node.previous();
				// Before the first node the list wraps to the last one.
				if (node == null)
					node = FrameHelper.document.nodes
							.get(FrameHelper.document.nodes.size() - 1);
				FrameHelper.view.dragNode = node;
				loadNode();
				FrameHelper.view.invalidate();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
