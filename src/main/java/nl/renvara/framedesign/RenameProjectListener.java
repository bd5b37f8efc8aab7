/*
 * OK handler for the rename-project dialog. An unchanged name just reloads the list. Otherwise
 * ProjectFolder.rename is tried, and the list reloads on success, or after an error toast on
 * failure.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class RenameProjectListener implements DialogInterface.OnClickListener {
    final ASave_Projects parent;
    private final EditText editText;
    private final String originalName;
    private final ProjectFolder project;

    RenameProjectListener(ASave_Projects parent, EditText editText, String originalName, ProjectFolder project) {
        super();
        this.parent = parent;
        this.editText = editText;
        this.originalName = originalName;
        this.project = project;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Short-circuit: rename is attempted only when the text differs from the original name.
        if (this.editText.getText().toString().equals(this.originalName) || this.project.rename(this.editText.getText().toString())) {
            this.parent.loadProjects();
            return;
        }
        // This is always true here, because reaching this line means the name changed and rename
        // returned false.
        if (!this.originalName.equals(this.editText.getText().toString())) {
            Toast.makeText(this.parent.getApplicationContext(), R.string.error_changing_filename, Toast.LENGTH_SHORT).show();
            this.parent.loadProjects();
        }
    }
}
