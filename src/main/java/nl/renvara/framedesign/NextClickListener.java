/*
 * Moves the wizard's ViewFlipper forward one page with the given out and in animations. It then
 * hides the Next button on the last page and always shows Previous, since a page now lies behind.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

final class NextClickListener implements View.OnClickListener
{
	final AWizard wizard;
	private final Animation outAnimation;
	private final Animation inAnimation;
	private final ViewFlipper flipper;
	
	NextClickListener(AWizard wizard, ViewFlipper flipper, Animation out, Animation in)
	{
		this.wizard = wizard;
		this.flipper = flipper;
		outAnimation = out;
		inAnimation = in;
	}

	@Override
	public final void onClick(View v)
    {
		// PreviousClickListener sets its own pair on the same flipper, so both must be set again
		// on every click before switching.
		flipper.setOutAnimation(outAnimation);
		flipper.setInAnimation(inAnimation);

		flipper.showNext();

		// Compares the index of the now-current child with the last index to detect the final
		// page.
		if(flipper.indexOfChild(flipper.getCurrentView()) == flipper.getChildCount() - 1)
		{
			final View btnNext = wizard.findViewById(R.id.btnNext);
			
			btnNext.setVisibility(View.INVISIBLE);
		}
			
		final View btnPrevious = wizard.findViewById(R.id.btnPrevious);
		
		btnPrevious.setVisibility(View.VISIBLE);
    }
}
