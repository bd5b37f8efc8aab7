/*
 * Hides the clicked view, then calls shareScreenshot on the cloud button screen, which stays open
 * afterwards.
 */
package nl.renvara.framedesign;

import android.view.View;

final class CloudHintDismissClick implements View.OnClickListener {
	final AMainbuttonsCloudConstruct cloudButtons;
	
	CloudHintDismissClick(AMainbuttonsCloudConstruct cloudButtons) {
		this.cloudButtons = cloudButtons;
	}

	@Override
	public final void onClick(View view) {
		view.setVisibility(View.INVISIBLE);
		cloudButtons.shareScreenshot();
	}
}
