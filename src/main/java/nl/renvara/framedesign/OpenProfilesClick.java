/*
 * Opens AProfiles and finishes the construction button screen, so going back from the profiles
 * skips that button screen.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class OpenProfilesClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	OpenProfilesClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(constructionButtons, AProfiles.class);
		constructionButtons.startActivity(intent);
		constructionButtons.finish();
	}
}
