/*
 * Hides the clicked view, then calls exportHtml on the cloud button screen without closing that
 * screen.
 */
package nl.renvara.framedesign;

import android.view.View;

final class CloudHintHideClick implements View.OnClickListener {
	final AMainbuttonsCloudConstruct cloudButtons;
	
	CloudHintHideClick(AMainbuttonsCloudConstruct cloudButtons) {
		this.cloudButtons = cloudButtons;
	}

	@Override
	public final void onClick(View view) {
		view.setVisibility(View.INVISIBLE);
		cloudButtons.exportHtml();
	}
}
