/*
 * Negative-button handler for the profile delete confirmation. Its onClick is empty, so the dialog
 * just closes and the profile stays in the document.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    final ProfileActionModeCallback parent;

    CancelDeleteListener(ProfileActionModeCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
