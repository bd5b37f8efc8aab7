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
		// The tool is reset first, then spring supports are chosen for the next placement. The
		// hint follows the op_showHints preference.
		DesignState.view.resetTool();
        DesignState.view.newSupportType = SupportType.stSpring;
		
    	if ((PreferenceManager.getDefaultSharedPreferences(constructionButtons.getApplicationContext())).getBoolean("op_showHints", true))
    		Toast.makeText(constructionButtons.getApplicationContext(), R.string.hint_AddSupportFixedRoller, Toast.LENGTH_SHORT).show();
		
		constructionButtons.finish();
	}
}
