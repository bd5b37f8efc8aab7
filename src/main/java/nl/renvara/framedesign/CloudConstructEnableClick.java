/*
 * Button handler that calls sendToCloudConstruct on the cloud button screen with the document's
 * CloudConstructID_save and the flag true; CloudConstructDisableClick passes false.
 */
package nl.renvara.framedesign;

import android.view.View;

final class CloudConstructEnableClick implements View.OnClickListener {
	final AMainbuttonsCloudConstruct cloudButtons;
	
	CloudConstructEnableClick(AMainbuttonsCloudConstruct cloudButtons) {
		this.cloudButtons = cloudButtons;
	}

	@Override
	public final void onClick(View view) {
		cloudButtons.sendToCloudConstruct(FrameHelper.document.CloudConstructID_save, true);
	}
}
