/*
 * Asks for confirmation with a Yes/No dialog when the light-theme preference is clicked.
 * LightThemeYesListener handles Yes and LightThemeNoListener handles No.
 */
package nl.renvara.framedesign;

import android.app.AlertDialog;
import android.preference.Preference;

final class LightThemePreferenceListener implements Preference.OnPreferenceClickListener {
    final APreferences activity;
    LightThemePreferenceListener(final APreferences activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onPreferenceClick(final Preference preference) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

        builder.setMessage("Set light theme?");

        builder.setPositiveButton("Yes", new LightThemeYesListener(this));

        builder.setNegativeButton("No", new LightThemeNoListener(this));

        builder.show();

        // True tells the preference framework the click was handled.
        return true;
    }
}
