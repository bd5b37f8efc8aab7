/*
 * Saves the checkbox state under the op_USUnits boolean in the default shared preferences when
 * clicked.
 */
package nl.renvara.framedesign;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

final class SaveUnitsClickListener implements View.OnClickListener
{
	final AWizard wizard;
	private final CheckBox checkBox;
	
	SaveUnitsClickListener(AWizard wizard, CheckBox checkBox)
	{
		this.wizard = wizard;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v)
    {
	    // The preferences are found through FrameHelper.view's context, so that view must already
	    // be set.
	    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FrameHelper.view.getContext());

	    SharedPreferences.Editor e = prefs.edit();
	    e.putBoolean("op_USUnits", checkBox.isChecked());
	    // commit writes synchronously on the calling thread.
	    e.commit();      
    }
}
