package nl.renvara.framedesign;

import android.view.View;

final class ForceSizeDoneListener implements View.OnClickListener {

	final AChangeForceSize forceSize;
	ForceSizeDoneListener(AChangeForceSize the_forceSize) {forceSize = the_forceSize;}
	@Override public final void onClick(View v) {
		forceSize.saveInput();
		// Cleared after saving, so stressUnit is null once this window closes.
		FrameHelper.view.stressUnit = null;
		forceSize.finish();
	}

}
