/*
 * Confirm handler for deleting a saved structure folder. It first records whether the structure is
 * the one currently loaded, then deletes its folder recursively behind guards. On success it
 * reloads the list and, for the loaded structure, clears the working file; on failure it shows a
 * toast.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

final class DeleteStructureListener implements DialogInterface.OnClickListener {
    final ASave_Structures parent;
    private final ProjectFiles structure;

    DeleteStructureListener(ASave_Structures parent, ProjectFiles structure) {
        super();
        this.parent = parent;
        this.structure = structure;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        boolean isCurrent = false;
        if (FileUtils.getWorkingFilePath().equals(this.structure.getDataFilePath())) {
            isCurrent = true;
        }
        // Only delete folders that exist and lie inside the app's own directory
        final File file = new File(this.structure.getFolderPath());
        // The && order means deleteRecursive runs only when both checks pass.
        if (file.exists() && file.getAbsolutePath().contains(FileUtils.getAppDirectory()) && FileUtils.deleteRecursive(file)) {
            this.parent.loadStructures();
            if (isCurrent) {
                // An empty path means the deleted structure is no longer the working file.
                FrameHelper.setWorkingFile("");
            }
        } else {
            // Shown when the folder is missing, when its path does not contain the app directory,
            // or when the recursive delete fails.
            Toast.makeText(this.parent.getApplicationContext(), "Sorry, Cannot complete this operation", Toast.LENGTH_SHORT).show();
        }
    }
}
