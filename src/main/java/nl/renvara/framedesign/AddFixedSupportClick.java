/*
 * Click handler on the construction button screen. It cancels the view's running operation, sets
 * the fixed support as the type for the next placement, shows a hint when op_showHints (default
 * true) allows, and then closes the button screen.
 */
package nl.renvara.framedesign;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class AddFixedSupportClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	AddFixedSupportClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
		FrameHelper.view.action_EscapeOperation();
        FrameHelper.view.pendingSupportType = SupportType.stFixed;
		
    	if ((PreferenceManager.getDefaultSharedPreferences(constructionButtons.getApplicationContext())).getBoolean("op_showHints", true))
    		Toast.makeText(constructionButtons.getApplicationContext(), R.string.hint_AddSupportFixed, Toast.LENGTH_SHORT).show();

		constructionButtons.finish();
	}
}
