/*
 * Settings screen: it loads the preference tree from R.xml.preferences, limits the numeric text
 * preferences to digit entry, and attaches a color-picker click listener to each color preference.
 * The two theme-reset entries get dedicated listeners. Each preference is looked up by key with
 * findPreference after addPreferencesFromResource, so the keys used here must exist in that XML.
 */
package nl.renvara.framedesign;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.text.method.DigitsKeyListener;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

public class APreferences extends SherlockPreferenceActivity {

	/**
	 * Attaches a ColorPreferenceClickListener for prefKey. defaultColor is an int passed by value,
	 * so the listener keeps the ColorSettings color as it was when onCreate ran. findPreference
	 * returns null for a key not in the XML, and the chained call would then throw.
	 */
	private void bindColorPreference(String prefKey, int defaultColor) {
		findPreference(prefKey)
				.setOnPreferenceClickListener(new ColorPreferenceClickListener(APreferences.this, prefKey, defaultColor));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.addPreferencesFromResource(R.xml.preferences);

		// DigitsKeyListener.getInstance() with no arguments accepts only the digits 0 to 9, with
		// no sign or decimal point. Each of these preferences can therefore be typed only as a
		// non-negative whole number. The cast requires each key to be an EditTextPreference.
		EditTextPreference editTextPreference = (EditTextPreference) this
				.findPreference("op_snapToGridSize");
		editTextPreference.getEditText().setKeyListener(
				DigitsKeyListener.getInstance());

		editTextPreference = (EditTextPreference) this
				.findPreference("op_defaultTextSize");
		editTextPreference.getEditText().setKeyListener(
				DigitsKeyListener.getInstance());
		
		editTextPreference = (EditTextPreference) this
				.findPreference("op_ResultsDisplayPrecision");
		editTextPreference.getEditText().setKeyListener(
				DigitsKeyListener.getInstance());

		editTextPreference = (EditTextPreference) this
				.findPreference("op_GeometryPrecisionDisplay");
		editTextPreference.getEditText().setKeyListener(
				DigitsKeyListener.getInstance());

		editTextPreference = (EditTextPreference) this
				.findPreference("op_GeometryPrecisionInput");
		editTextPreference.getEditText().setKeyListener(
				DigitsKeyListener.getInstance());

		editTextPreference = (EditTextPreference) this
				.findPreference("op_ForcesPrecisionDisplay");
		editTextPreference.getEditText().setKeyListener(
				DigitsKeyListener.getInstance());

		editTextPreference = (EditTextPreference) this
				.findPreference("op_ForcesPrecisionInput");
		editTextPreference.getEditText().setKeyListener(
				DigitsKeyListener.getInstance());
		
		editTextPreference = (EditTextPreference) this
				.findPreference("op_clResultsFillAlpha");
		editTextPreference.getEditText().setKeyListener(
				DigitsKeyListener.getInstance());

		// One entry per drawing color. The second argument is the current ColorSettings value,
		// which the listener receives as its default.
		bindColorPreference("op_colorGrid", ColorSettings.colorGrid);
		bindColorPreference("op_colorBackground", ColorSettings.colorBackground);
		bindColorPreference("op_colorProfile", ColorSettings.colorProfile);
		bindColorPreference("op_colorSupports", ColorSettings.colorSupports);
		bindColorPreference("op_colorInternalHinges",
				ColorSettings.colorInternalHinges);
		bindColorPreference("op_colorNodes", ColorSettings.colorNodes);
		bindColorPreference("op_colorForces", ColorSettings.colorForces);
		bindColorPreference("op_colorDimensionlines",
				ColorSettings.colorDimensionlines);
		bindColorPreference("op_colorSelection", ColorSettings.colorSelection);
		bindColorPreference("op_colorResultsM", ColorSettings.colorResultsM);
		bindColorPreference("op_colorResultsV", ColorSettings.colorResultsV);
		bindColorPreference("op_colorResultsN", ColorSettings.colorResultsN);
		bindColorPreference("op_colorResultsUx", ColorSettings.colorResultsUx);
		bindColorPreference("op_colorResultsUz", ColorSettings.colorResultsUz);
		bindColorPreference("op_colorResultsUtot", ColorSettings.colorResultsUtot);
		bindColorPreference("op_colorResultsPhi", ColorSettings.colorResultsPhi);
		bindColorPreference("op_colorResultsRx", ColorSettings.colorResultsRx);
		bindColorPreference("op_colorResultsRz", ColorSettings.colorResultsRz);
		bindColorPreference("op_colorResultsRmx", ColorSettings.colorResultsRmx);
		bindColorPreference("op_colorAnnotations", ColorSettings.colorAnnotations);
		bindColorPreference("op_colorFormulas", ColorSettings.colorFormulas);

		// The theme-reset entries take this activity, once written as APreferences.this and once
		// as this; both are the same object.
		findPreference("op_ResetColorsLight").setOnPreferenceClickListener(
				new LightThemePreferenceListener(APreferences.this));
		findPreference("op_ResetColorsDark").setOnPreferenceClickListener(
				new DarkThemePreferenceListener(this));
	}
}
