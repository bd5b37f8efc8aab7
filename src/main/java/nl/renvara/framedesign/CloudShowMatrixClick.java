/*
 * Hides the clicked view, opens AShowMatrix and finishes the cloud button screen, so going back
 * from the matrix does not return to it.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class CloudShowMatrixClick implements View.OnClickListener {
	final AMainbuttonsCloudConstruct cloudButtons;
	
	CloudShowMatrixClick(AMainbuttonsCloudConstruct cloudButtons) {
		this.cloudButtons = cloudButtons;
	}

	@Override
	public final void onClick(View view) {
		view.setVisibility(View.INVISIBLE);
		cloudButtons.startActivity(new Intent(cloudButtons, AShowMatrix.class));
		cloudButtons.finish();
	}
}
