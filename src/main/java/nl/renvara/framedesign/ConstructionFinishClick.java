package nl.renvara.framedesign;

import android.view.View;

final class ConstructionFinishClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	ConstructionFinishClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
		// The active tool is finished before this button screen closes.
		DesignState.view.tool.finish();
		constructionButtons.finish();
	}
}
