/*
 * Yes button of the light-theme confirmation dialog; it calls ColorSettings.resetColors and
 * changes nothing else.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class LightThemeYesListener implements DialogInterface.OnClickListener {
    final LightThemePreferenceListener parent;
    LightThemeYesListener(final LightThemePreferenceListener parent ) { this.parent = parent; }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ColorSettings.resetColors();
    }

}
