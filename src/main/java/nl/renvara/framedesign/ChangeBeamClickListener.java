/*
 * Handles a click by storing the activity's beam start node as the drag node of the shared view,
 * then starting AChangeNode for a result with request code 1.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class ChangeBeamClickListener implements View.OnClickListener
{
    final AChangeBeam activity;

    ChangeBeamClickListener(AChangeBeam activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		FrameHelper.view.dragNode = this.activity.beam.startNode;

		Intent intent = new Intent(this.activity, AChangeNode.class);
		this.activity.startActivityForResult(intent, 1);
	}
}
