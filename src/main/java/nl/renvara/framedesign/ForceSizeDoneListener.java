package nl.renvara.framedesign;

import android.view.View;

final class ForceSizeDoneListener implements View.OnClickListener {

	final AChangeForceSize activity;
	ForceSizeDoneListener(AChangeForceSize activity) {this.activity = activity;}
	@Override public final void onClick(View v) {
		activity.saveForce();
		// Cleared after saving, so draggedForce is null once this window closes.
		FrameHelper.view.draggedForce = null;
		activity.finish();
	}

}
