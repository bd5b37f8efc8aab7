/*
 * Dialog button handler for an ASave_Projects dialog. Its onClick is empty, so pressing it only
 * dismisses the dialog and changes nothing.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class IgnoreProjectListener implements DialogInterface.OnClickListener {
    final ASave_Projects parent;

    IgnoreProjectListener(ASave_Projects parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
