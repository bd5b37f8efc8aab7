/*
 * Scales every node of the shared document by X and Y factors read from the scaling activity,
 * marks the document for recalculation, redraws the frame view and closes the activity. Both
 * factors are parsed before any node is touched. A parse failure therefore throws with the nodes
 * unchanged, and the empty catch leaves the activity open.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.EditText;

import java.util.Iterator;

final class ScaleClickListener implements View.OnClickListener
{
	final AScaleStructure activity;
	
	ScaleClickListener(AScaleStructure activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
    {
    	try
    	{
	    	EditText scaleX = (EditText) activity.findViewById(R.id.ed_scaleX);
	    	EditText scaleY = (EditText) activity.findViewById(R.id.ed_scaleY);
	    	
	    	// An empty field gives factor 1, leaving that axis unchanged; otherwise the parsed
	    	// number is divided by lengthFactor, so an entry of 2 with lengthFactor 2 gives 1.
	    	double x = (scaleX.getText().toString().length() != 0 ? activity.formatter.parse(scaleX.getText().toString()).doubleValue() / FrameHelper.lengthFactor : 1);
			double y = (scaleY.getText().toString().length() != 0 ? activity.formatter.parse(scaleY.getText().toString()).doubleValue() / FrameHelper.lengthFactor : 1);
			
			final Iterator<TNode> nodes = FrameHelper.document.nodes.iterator();
	
			while(nodes.hasNext())
			{
				final TNode node = nodes.next();
				
				node.x *= x;
				node.y *= y;
			}

			// Node coordinates changed, so earlier results no longer match the geometry.
			FrameHelper.document.needsRecalculation = true;

			FrameHelper.view.invalidate();
			
			activity.finish();			
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
}
