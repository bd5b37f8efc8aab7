/*
 * Shows a Yes/No dialog asking to switch to the dark theme when the preference is clicked. Yes is
 * handled by SettingsOkListener and No by NoOpClickListener, and each gets this listener.
 */
package nl.renvara.framedesign;

import android.app.AlertDialog;
import android.preference.Preference;

final class DarkThemePreferenceListener implements Preference.OnPreferenceClickListener {
    final APreferences activity;
    DarkThemePreferenceListener(final APreferences activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onPreferenceClick(final Preference preference) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

        builder.setMessage("Set dark theme?");

        builder.setPositiveButton("Yes", new SettingsOkListener(this));

        builder.setNegativeButton("No", new NoOpClickListener(this));

        builder.show();

        // Returning true reports the click as handled.
        return true;
    }
}
