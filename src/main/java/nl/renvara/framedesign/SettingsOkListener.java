/*
 * Confirm handler for DarkThemePreferenceListener's dialog. It clears the stored colour
 * preferences through ColorSettings, unlike NoOpClickListener, which leaves them untouched.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class SettingsOkListener implements DialogInterface.OnClickListener {
    final DarkThemePreferenceListener parent;

    SettingsOkListener(final DarkThemePreferenceListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        ColorSettings.clearColorPreferences();
    }
}
