/*
 * Click handler on the construction button screen. It arms text-annotation placement on the shared
 * FrameHelper.view, shows a hint toast when the op_showHints preference (default true) is on, and
 * closes that screen. Unlike the support handlers, it does not call action_EscapeOperation first.
 */
package nl.renvara.framedesign;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class AddAnnotationClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	AddAnnotationClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
		FrameHelper.view.pendingAnnotationType = AnnotationType.atText;
		
    	if ((PreferenceManager.getDefaultSharedPreferences(constructionButtons.getApplicationContext())).getBoolean("op_showHints", true))
    		Toast.makeText(constructionButtons.getApplicationContext(), R.string.hint_AddAnnotation, Toast.LENGTH_SHORT).show();
		
		constructionButtons.finish();
	}
}
