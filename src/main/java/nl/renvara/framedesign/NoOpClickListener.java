/*
 * Dialog button handler for DarkThemePreferenceListener. Its onClick is empty, so the button
 * closes the dialog without touching any preference.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final DarkThemePreferenceListener parent;

    NoOpClickListener(final DarkThemePreferenceListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
