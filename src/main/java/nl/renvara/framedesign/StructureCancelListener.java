/*
 * Dialog button handler for ASave_Structures. Its onClick is empty, so the button only closes the
 * dialog and the structure stays unchanged.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class StructureCancelListener implements DialogInterface.OnClickListener {
    final ASave_Structures parent;

    StructureCancelListener(ASave_Structures parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
