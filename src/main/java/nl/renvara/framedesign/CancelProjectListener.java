/*
 * Dialog button handler tied to an ASave_Projects screen. Its onClick is empty, so pressing the
 * button only dismisses the dialog.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class CancelProjectListener implements DialogInterface.OnClickListener {
    final ASave_Projects parent;

    CancelProjectListener(ASave_Projects parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
