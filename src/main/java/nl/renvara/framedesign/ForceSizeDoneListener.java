package nl.renvara.framedesign;

import android.view.View;

final class ForceSizeDoneListener implements View.OnClickListener {

	final AChangeForceSize forceSize;
	ForceSizeDoneListener(AChangeForceSize the_forceSize) {forceSize = the_forceSize;}
	@Override public final void onClick(View v) {
		forceSize.saveForce();
		// Cleared after saving, so draggedForce is null once this window closes.
		FrameHelper.view.draggedForce = null;
		forceSize.finish();
	}

}
