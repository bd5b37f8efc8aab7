/*
 * OK handler for the rename-structure dialog. It notes whether the structure is the loaded one,
 * then renames its folder on disk when the text changed. On success it updates the structure's
 * name and, if needed, points the working file at the new data path. It then either closes
 * ASave_Structures with RESULT_OK or reloads the list.
 */
package nl.renvara.framedesign;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class RenameStructureListener implements DialogInterface.OnClickListener {
    final ASave_Structures parent;
    private final ProjectFiles structure;
    private final String originalName;
    private final EditText editText;
    private final boolean finishOnSuccess;

    RenameStructureListener(ASave_Structures parent, ProjectFiles structure, String originalName, EditText editText, boolean finishOnSuccess) {
        super();
        this.parent = parent;
        this.structure = structure;
        this.originalName = originalName;
        this.editText = editText;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Checked before renaming, while the structure still has its old name.
        boolean isCurrent = false;
        if (FileUtils.getWorkingFilePath().equals(this.structure.getDataFilePath())) {
            isCurrent = true;
        }
        if (!this.originalName.equals(this.editText.getText().toString())) {
            final String newName = this.editText.getText().toString();
            final File file = new File(this.structure.getFolderPath());
            // The new path joins folder.getPath() and the name by plain string concatenation, with
            // no separator added.
            final File newFile = new File(this.structure.folder.getPath() + newName);
            boolean renamed = false;
            // renameTo is not called when a file or folder with the target name already exists.
            if (!newFile.exists() && file.renameTo(newFile)) {
                this.structure.name = newName;
                renamed = true;
            }
            if (!renamed) {
                // This is always true inside this branch, so each failed rename shows the toast
                // and changes nothing else.
                if (!this.originalName.equals(this.editText.getText().toString())) {
                    Toast.makeText(this.parent.getApplicationContext(), R.string.error_changing_filename, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        if (isCurrent) {
            // This also runs when the name was unchanged, re-setting the working file to the same
            // data path.
            FrameHelper.setWorkingFile(this.structure.getDataFilePath());
        }
        // With finishOnSuccess set, the caller gets RESULT_OK and the list is not reloaded.
        if (this.finishOnSuccess) {
            this.parent.setResult(Activity.RESULT_OK);
            this.parent.finish();
            return;
        }
        this.parent.loadStructures();
    }
}
