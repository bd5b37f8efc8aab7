package nl.renvara.framedesign;

import android.view.View;

final class ForceSizePrevListener implements View.OnClickListener {

	final AChangeForceSize forceSize;
	ForceSizePrevListener(AChangeForceSize the_forceSize) {forceSize = the_forceSize;}
	@Override public final void onClick(View v) {
		// Saves the current entry only when a previous one exists, then loads that one.
		if (FrameHelper.view.stressUnit != null && FrameHelper.view.stressUnit.previousForceSize() != null) {
			forceSize.saveInput();
			FrameHelper.view.stressUnit = FrameHelper.view.stressUnit.previousForceSize();
			forceSize.loadForce();
		}
	}

}
