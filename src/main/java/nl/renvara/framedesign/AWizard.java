/*
 * Sets up a wizard screen whose pages sit in a ViewFlipper, moved by next and previous buttons
 * with animations for each direction, plus a finish button and a checkbox for US units that shows
 * the op_USUnits preference. Any exception during setup closes the activity.
 */
package nl.renvara.framedesign;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.SherlockActivity;

public class AWizard extends SherlockActivity
{
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard);

		try
		{
			// The four animations are paired by direction; the previous listener takes its in
			// animation before its out animation, the reverse of the argument order given to the
			// next listener.
			Animation inNext = AnimationUtils.loadAnimation(this, R.anim.wizz_flipinnext);
			Animation outNext = AnimationUtils.loadAnimation(this, R.anim.wizz_flipoutnext);
			Animation inPrevious = AnimationUtils.loadAnimation(this, R.anim.wizz_flipinprevious);
			Animation outPrevious = AnimationUtils.loadAnimation(this, R.anim.wizz_flipoutprevious);
			ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper1);

			View nextButton = findViewById(R.id.btnNext);
			nextButton.setOnClickListener(new NextClickListener(this, viewFlipper, outNext, inNext));

			View finishButton = findViewById(R.id.btnFinish);
			finishButton.setOnClickListener(new FinishClickListener(this));

			View previousButton = findViewById(R.id.btnPrevious);
			previousButton.setOnClickListener(new PreviousClickListener(this, viewFlipper, inPrevious, outPrevious));

			CheckBox cbUnit = (CheckBox) findViewById(R.id.cbUSUnits);
			// Preferences are read through the context of FrameHelper.view, not this activity; the
			// checkbox starts unchecked when op_USUnits has never been stored.
			Context context = FrameHelper.view.getContext();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			boolean imperial = prefs.getBoolean("op_USUnits", false);
			cbUnit.setChecked(imperial);
			cbUnit.setOnClickListener(new SaveUnitsClickListener(this, cbUnit));
		}
		catch (Exception e)
		{
			finish();
		}
	}

}
