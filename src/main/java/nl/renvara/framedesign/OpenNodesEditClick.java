/*
 * Opens ANodesEdit and finishes the construction button screen, so going back from node editing
 * skips that button screen.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class OpenNodesEditClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	OpenNodesEditClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(constructionButtons, ANodesEdit.class);
		constructionButtons.startActivity(intent);
		constructionButtons.finish();
	}
}
