/*
 * Moves the wizard's ViewFlipper back one page with the given in and out animations. It then hides
 * the Previous button on the first page and always shows Next again.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

final class PreviousClickListener implements View.OnClickListener
{
	final AWizard wizard;
	private final Animation inAnimation;
	private final Animation outAnimation;
	private final ViewFlipper flipper;
	
	PreviousClickListener(AWizard wizard, ViewFlipper flipper, Animation in, Animation out)
	{
		this.wizard = wizard;
		this.flipper = flipper;
		inAnimation = in;
		outAnimation = out;
	}

	@Override
	public final void onClick(View v)
	{
		// NextClickListener sets its own animations on this flipper, so they are reset here before
		// each backward switch.
		flipper.setInAnimation(inAnimation);
		flipper.setOutAnimation(outAnimation);

		flipper.showPrevious();
		
		if(flipper.indexOfChild(flipper.getCurrentView()) == 0)
		{
			final View btnPrevious = wizard.findViewById(R.id.btnPrevious);
			
			btnPrevious.setVisibility(View.INVISIBLE);
		}
			
		// After any backward step a later page exists, so Next is made visible.
		final View btnNext = wizard.findViewById(R.id.btnNext);
		
		btnNext.setVisibility(View.VISIBLE);
	}
}
