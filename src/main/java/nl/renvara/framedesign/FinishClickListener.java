/*
 * Closes the wizard activity by calling its finish method when the attached view is clicked.
 */
package nl.renvara.framedesign;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	final AWizard wizard;
	
	FinishClickListener(AWizard wizard)
	{
		this.wizard = wizard;
	}

	@Override
	public final void onClick(View v)
    {
    	wizard.finish();
    }
}
