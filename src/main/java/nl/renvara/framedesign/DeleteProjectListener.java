/*
 * Confirm handler for deleting a project. The ProjectFolder deletes itself, then the project list
 * is reloaded so the removed entry disappears.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class DeleteProjectListener implements DialogInterface.OnClickListener {
    final ASave_Projects parent;
    private final ProjectFolder project;

    DeleteProjectListener(ASave_Projects parent, ProjectFolder project) {
        super();
        this.parent = parent;
        this.project = project;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.project.delete();
        // The list is reloaded whatever the result of delete.
        this.parent.loadProjects();
    }
}
