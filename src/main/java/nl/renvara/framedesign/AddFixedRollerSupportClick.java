/*
 * Click handler on the construction button screen. It cancels the view's running operation, sets
 * the fixed roller as the support type for the next placement, shows a hint when op_showHints
 * (default true) allows, then closes the screen.
 */
package nl.renvara.framedesign;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class AddFixedRollerSupportClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	AddFixedRollerSupportClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
		FrameHelper.view.action_EscapeOperation();
        FrameHelper.view.pendingSupportType = SupportType.stFixedRoller;
    	if ((PreferenceManager.getDefaultSharedPreferences(constructionButtons.getApplicationContext())).getBoolean("op_showHints", true))
    		Toast.makeText(constructionButtons.getApplicationContext(), R.string.hint_AddSupportFixedRoller, Toast.LENGTH_SHORT).show();
		constructionButtons.finish();
	}
}
