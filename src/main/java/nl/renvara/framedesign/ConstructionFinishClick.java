package nl.renvara.framedesign;

import android.view.View;

final class ConstructionFinishClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	ConstructionFinishClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
		// The whole structure is fitted to the view before this button screen closes.
		FrameHelper.view.mainActivity.zoomToFit();
		constructionButtons.finish();
	}
}
