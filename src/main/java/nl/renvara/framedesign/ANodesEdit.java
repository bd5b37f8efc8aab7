/*
 * Node table editor: it lists each node of FrameHelper.document with its X and Y in display units
 * and lets the user edit them in place. onCreate merges duplicate sections and coincident nodes,
 * then builds a header row and one row per node. Each coordinate field gets a text watcher that is
 * given that node and that field. onStop merges again, flags recalculation and redraws, so the
 * edits feed back into the shared document.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

import java.text.DecimalFormat;

public class ANodesEdit extends SherlockActivity {

	/**
	 * Coordinates are formatted with geometryInputPrecision, read once when the activity is
	 * constructed.
	 */
	DecimalFormat format = FrameModel.createFormat(FrameHelper.geometryInputPrecision);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allnodes);

		FrameHelper.document.mergeDuplicateSections();

		TableLayout nodeTable = (TableLayout) findViewById(R.id.tlo_allNodes);
		// Rows are cleared and coincident nodes merged before the loop below reads
		// FrameHelper.document.nodes.
		nodeTable.removeAllViews();
		FrameHelper.document.mergeCoincidentNodes();

		TableRow newRow;
		TextView tv; EditText et;
	
		// add table header
		newRow = new TableRow(getApplicationContext());
		tv = new TextView(this.getApplicationContext());
		tv.setText(getResources().getText(R.string.node) +" #");

		newRow.addView(tv); tv.setGravity(Gravity.RIGHT);
		tv = new TextView(this.getApplicationContext());
		tv.setText("X" + FrameHelper.lengthUnit);
		newRow.addView(tv);	tv.setGravity(Gravity.RIGHT);
		tv = new TextView(this.getApplicationContext());
		tv.setText(" Y" + FrameHelper.lengthUnit);
		newRow.addView(tv);	tv.setGravity(Gravity.RIGHT);
		nodeTable.addView(newRow);

		for (TNode node : FrameHelper.document.nodes) {
			// add next line
			newRow = new TableRow(this.getApplicationContext());
	
			tv = new TextView(this.getApplicationContext());
			// Numbering starts at 1: a node with index 0 shows as 1.
			String pos = "" + (node.index() + 1);
			tv.setText(pos);
			newRow.addView(tv); tv.setGravity(Gravity.RIGHT);
			
			et = new EditText(this.getApplicationContext());
			// The model value is scaled by lengthFactor for display. With a factor of 1000, x =
			// 2.5 shows as 2500 before formatting.
			et.setText(format.format(node.x * FrameHelper.lengthFactor));
			// getInstance(true, true) allows a sign and a decimal point, so negative coordinates can
			// be typed.
			et.setKeyListener(DigitsKeyListener.getInstance(true, true));
			// The watcher is constructed with the activity, the node and this field.
			et.addTextChangedListener(new NodeXTextWatcher(this, node, et));
			
			newRow.addView(et);
			et = new EditText(this.getApplicationContext());
			et.setText(format.format(node.y * FrameHelper.lengthFactor));
			et.setKeyListener(DigitsKeyListener.getInstance(true, true));
			et.addTextChangedListener(new NodeYTextWatcher(this,node, et));
			newRow.addView(et);
			nodeTable.addView(newRow);
		}		
	}
	
	/**
	 * Edits may have made nodes coincide, so they are merged again on leaving. The model is then
	 * flagged for recalculation and redrawn.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		FrameHelper.document.mergeCoincidentNodes();
		FrameHelper.document.needsRecalculation = true;
		FrameHelper.view.invalidate();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
