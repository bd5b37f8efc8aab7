/*
 * Click handler on the construction button screen. It cancels the view's running operation, sets
 * the spring as the support type for the next placement, shows a hint when op_showHints (default
 * true) allows, and then closes the button screen.
 */
package nl.renvara.framedesign;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class AddSpringSupportClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	AddSpringSupportClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
		FrameHelper.view.action_EscapeOperation();
        FrameHelper.view.pendingSupportType = SupportType.stSpring;
		
    	if ((PreferenceManager.getDefaultSharedPreferences(constructionButtons.getApplicationContext())).getBoolean("op_showHints", true))
    		Toast.makeText(constructionButtons.getApplicationContext(), R.string.hint_AddSupportSpring, Toast.LENGTH_SHORT).show();
		
		constructionButtons.finish();
	}
}
