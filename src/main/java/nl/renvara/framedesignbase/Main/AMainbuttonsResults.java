/*
 * Shows a screen of switches that choose which frame results are drawn and whether M, V and N are
 * reversed, and returns those choices to the activity that opened it. Starting values come from
 * the saved instance state or, on first start, from the launching intent's extras. restoreState
 * copies them into fields, syncSwitches pushes the fields to the switches, and bindSwitches then
 * keeps the fields in step with user changes. buildResult packs the fields under the same keys
 * restoreState reads, so both the result returned by finish and the state saved on rotation
 * round-trip through one key set.
 */
package nl.renvara.framedesignbase.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import nl.renvara.framedesignbase.BaseActivity;
import nl.renvara.framedesignbase.R;

public class AMainbuttonsResults extends BaseActivity
{
	/**
	 * Holds the bundle restoreState reads from: the saved instance state if there is one,
	 * otherwise the launching intent's extras, which may be null.
	 */
	Bundle savedState;
	/**
	 * Each flag mirrors one switch; restoreState, syncSwitches, bindSwitches and buildResult must
	 * all cover the same set, or that toggle is lost on the round trip.
	 */
	private boolean showM;
	private boolean showV;
	private boolean showN;
	private boolean showUx;
	private boolean showUz;
	private boolean reverseM;
	private boolean reverseV;
	private boolean reverseN;
	private boolean showPhi;
	private boolean showSigmaM;
	private boolean showSigmaV;
	private boolean showSigmaN;
	private boolean showSigmaTot;
	private boolean showUTot;
	private boolean showUFraction;
	private boolean showReactionForces;
	private boolean showResultsStacked;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainbuttons_results);

		setupActionBar();
		//Recover saved states.
		savedState = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
		// Order matters: fields are restored first, then copied into the switches, and only after
		// that are listeners attached, so the listeners react only to later changes.
		restoreState();
		syncSwitches();
		bindSwitches();
	}

	private void restoreState()
	{
		// With no bundle at all every field keeps Java's default false, so showM starts off in
		// that case, even though a bundle lacking the key would give true.
		if (null != savedState)
		{
			//Results
			showM = savedState.getBoolean("showM_save", true);
			// Every key other than showM_save defaults to false when absent. The keys must match
			// buildResult exactly, including mixed forms such as showux_save.
			showV = savedState.getBoolean("showV_save", false);
			showN = savedState.getBoolean("showN_save", false);
			showSigmaM = savedState.getBoolean("showSigmaM_save", false);
			showSigmaV = savedState.getBoolean("showSigmaV_save", false);
			showSigmaN = savedState.getBoolean("showSigmaN_save", false);
			showSigmaTot = savedState.getBoolean("showSigmaTot_save", false);
			showUx = savedState.getBoolean("showux_save", false);
			showUz = savedState.getBoolean("showuz_save", false);
			showUTot = savedState.getBoolean("showutot_save", false);
			showPhi = savedState.getBoolean("showPhi_save", false);
			showUFraction = savedState.getBoolean("showUFraction_save", false);
			showReactionForces = savedState.getBoolean("showReactionForces_save", false);
			showResultsStacked = savedState.getBoolean("showResultsStacked_save", false);
			// The reverse flags are stored under Inversed keys without the _save suffix.
			reverseM = savedState.getBoolean("showMInversed", false);
			reverseV = savedState.getBoolean("showVInversed", false);
			reverseN = savedState.getBoolean("showNInversed", false);
		}
	}

	/**
	 * Each listener only copies isChecked into its field. Nothing leaves this screen until
	 * buildResult runs, so the caller sees the choices only when this activity finishes.
	 */
	private void bindSwitches()
	{
		((Switch) findViewById(R.id.btnShowM)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showM = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowSigmaM)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showSigmaM = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowV)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showV = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowSigmaV)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showSigmaV = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowN)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showN = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowSigmaN)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showSigmaN = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowSigmaTot)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showSigmaTot = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowux)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showUx = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowuz)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showUz = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowutot)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showUTot = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowPhi)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showPhi = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowUfraction)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showUFraction = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowReactionForces)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showReactionForces = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnShowResultsStacked)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				showResultsStacked = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnReverseM)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				reverseM = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnReverseV)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				reverseV = isChecked;
			}
		});
		((Switch) findViewById(R.id.btnReverseN)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				reverseN = isChecked;
			}
		});
	}

	/**
	 * Sets each switch from its field; it runs before bindSwitches, so no listener is attached
	 * yet.
	 */
	private void syncSwitches()
	{
		((Switch) findViewById(R.id.btnShowM)).setChecked(showM);
		((Switch) findViewById(R.id.btnShowSigmaM)).setChecked(showSigmaM);
		((Switch) findViewById(R.id.btnShowV)).setChecked(showV);
		((Switch) findViewById(R.id.btnShowSigmaV)).setChecked(showSigmaV);
		((Switch) findViewById(R.id.btnShowN)).setChecked(showN);
		((Switch) findViewById(R.id.btnShowSigmaN)).setChecked(showSigmaN);
		((Switch) findViewById(R.id.btnShowSigmaTot)).setChecked(showSigmaTot);
		((Switch) findViewById(R.id.btnShowReactionForces)).setChecked(showReactionForces);
		((Switch) findViewById(R.id.btnShowux)).setChecked(showUx);
		((Switch) findViewById(R.id.btnShowuz)).setChecked(showUz);
		((Switch) findViewById(R.id.btnShowutot)).setChecked(showUTot);
		((Switch) findViewById(R.id.btnShowUfraction)).setChecked(showUFraction);
		((Switch) findViewById(R.id.btnShowPhi)).setChecked(showPhi);
		((Switch) findViewById(R.id.btnShowResultsStacked)).setChecked(showResultsStacked);
		((Switch) findViewById(R.id.btnReverseM)).setChecked(reverseM);
		((Switch) findViewById(R.id.btnReverseV)).setChecked(reverseV);
		((Switch) findViewById(R.id.btnReverseN)).setChecked(reverseN);
	}

	/**
	 * Builds a fresh intent on each call that carries every flag under the keys restoreState
	 * reads, so the same extras serve both as the activity result and as instance state.
	 */
	private Intent buildResult()
	{
        //Send results back to the calling activity
        Intent data = new Intent();
		data.putExtra("showMInversed", reverseM);
		data.putExtra("showVInversed", reverseV);
		data.putExtra("showNInversed", reverseN);
		data.putExtra("showM_save", showM);
		data.putExtra("showSigmaM_save", showSigmaM);
		data.putExtra("showV_save", showV);
		data.putExtra("showSigmaV_save", showSigmaV);
		data.putExtra("showN_save", showN);
		data.putExtra("showSigmaN_save", showSigmaN);
		data.putExtra("showSigmaTot_save", showSigmaTot);
		data.putExtra("showux_save", showUx);
		data.putExtra("showuz_save", showUz);
		data.putExtra("showutot_save", showUTot);
		data.putExtra("showPhi_save", showPhi);
		data.putExtra("showUFraction_save", showUFraction);
		data.putExtra("showReactionForces_save", showReactionForces);
		data.putExtra("showResultsStacked_save", showResultsStacked);

		return data;
	}

	@Override
	public void finish()
	{
		// The result is set before super.finish so that it is delivered, and any exit that goes
		// through finish returns the current choices with RESULT_OK.
		setResult(Activity.RESULT_OK, buildResult());
		super.finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Copies the result extras into the saved state. After a rotation, onCreate receives this
		// bundle as savedInstanceState and restoreState reads the same keys back.
		outState.putAll(buildResult().getExtras());
	}
}
