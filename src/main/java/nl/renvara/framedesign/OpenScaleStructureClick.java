/*
 * Opens AScaleStructure and finishes the construction button screen, so going back from scaling
 * skips that button screen.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class OpenScaleStructureClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	OpenScaleStructureClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(constructionButtons, AScaleStructure.class);
		constructionButtons.startActivity(intent);
		constructionButtons.finish();
	}
}
