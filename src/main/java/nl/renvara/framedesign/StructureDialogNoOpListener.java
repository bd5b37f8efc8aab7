/*
 * Dialog button handler for ASave_Structures. Its onClick is empty, so pressing the button
 * dismisses the dialog and leaves every structure untouched.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class StructureDialogNoOpListener implements DialogInterface.OnClickListener {
    final ASave_Structures parent;

    StructureDialogNoOpListener(ASave_Structures parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
