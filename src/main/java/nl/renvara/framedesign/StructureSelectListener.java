package nl.renvara.framedesign;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Saves the structure's data using the working file path. On success the screen closes with
 * RESULT_OK.
 */
final class StructureSelectListener implements DialogInterface.OnClickListener {
    final ASave_Structures parent;
    private final ProjectFiles structure;

    StructureSelectListener(ASave_Structures parent, ProjectFiles structure) {
        super();
        this.parent = parent;
        this.structure = structure;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // When saveData returns false, a toast is shown and the screen stays open. The current
        // structure is already saved in its own file: copying that file onto itself would empty it.
        if (this.structure.getDataFilePath().equals(FileUtils.getWorkingFilePath()) || this.structure.saveData(FileUtils.getWorkingFilePath())) {
            this.parent.setResult(Activity.RESULT_OK);
            this.parent.finish();
        } else {
            Toast.makeText(this.parent.getApplicationContext(), "Sorry, Cannot complete this operation", Toast.LENGTH_SHORT).show();
        }
    }
}
