/*
 * Button handler that calls sendToCloudConstruct on the cloud button screen with the document's
 * CloudConstructID_save and the flag false; CloudConstructEnableClick passes true.
 */
package nl.renvara.framedesign;

import android.view.View;

final class CloudConstructDisableClick implements View.OnClickListener {
	final AMainbuttonsCloudConstruct cloudButtons;
	
	CloudConstructDisableClick(AMainbuttonsCloudConstruct cloudButtons) {
		this.cloudButtons = cloudButtons;
	}

	@Override
	public final void onClick(View view) {
		cloudButtons.sendToCloudConstruct(FrameHelper.document.CloudConstructID_save, false);
	}
}
