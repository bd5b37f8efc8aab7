/*
 * No button of the light-theme confirmation dialog; it does nothing, and the dialog closes on its
 * own.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class LightThemeNoListener implements DialogInterface.OnClickListener {
    final LightThemePreferenceListener parent;
    LightThemeNoListener(final LightThemePreferenceListener parent ) { this.parent = parent; }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // nothing
    }

}
