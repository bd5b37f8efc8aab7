/*
 * Positive-button handler for deleting the selected profile. It removes the profile from the
 * document's sections and refreshes the list, but only when isInUse() reports false.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ProfileActionModeCallback parent;

    DeleteConfirmListener(ProfileActionModeCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The menu already hides Delete for profiles in use. This repeats the check when the
        // button is pressed.
        if (!parent.activity.profile.isInUse()) {
            FrameHelper.document.sections.remove(parent.activity.profile);
            parent.activity.refreshProfileList();
        }
    }
}
