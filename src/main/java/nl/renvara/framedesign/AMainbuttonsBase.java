/*
 * Shared base of the button screens, adding no behaviour of its own.
 */
package nl.renvara.framedesign;

import com.actionbarsherlock.app.SherlockActivity;

public class AMainbuttonsBase extends SherlockActivity {
	@Override
	public void onAttachedToWindow(){
	   super.onAttachedToWindow();
	}
}
