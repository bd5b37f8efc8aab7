/*
 * Opens a colour picker for one colour preference. It reads the stored colour, or the given
 * default, from the default shared preferences and shows the picker seeded with it.
 * ColorPickedListener then writes the choice back under the same key.
 */
package nl.renvara.framedesign;

import android.preference.Preference;
import android.preference.PreferenceManager;

final class ColorPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final APreferences activity;
    private final String key;
    private final int defaultValue;

    ColorPreferenceClickListener(APreferences activity, String key, int defaultValue) {
        super();
        this.activity = activity;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final int currentColor = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getInt(this.key, this.defaultValue);
        final ColorPickedListener colorPickedListener = new ColorPickedListener(this, this.key);
        new ColorPickerDialog(this.activity, colorPickedListener, currentColor).show();
        // Returning true marks the preference click as handled.
        return true;
    }
}
