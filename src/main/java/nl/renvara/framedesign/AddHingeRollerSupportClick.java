package nl.renvara.framedesign;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class AddHingeRollerSupportClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	AddHingeRollerSupportClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
        // Resets the tool, sets hinge roller as the support type for the next placement, shows the
        // hint if op_showHints allows, then closes.
        FrameHelper.view.action_EscapeOperation();
        FrameHelper.view.pendingSupportType = SupportType.stHingeRoller;
		
    	if ((PreferenceManager.getDefaultSharedPreferences(constructionButtons.getApplicationContext())).getBoolean("op_showHints", true))
    		Toast.makeText(constructionButtons.getApplicationContext(), R.string.hint_AddSupportHingeRoller, Toast.LENGTH_SHORT).show();
		
		constructionButtons.finish();
	}
}
