/*
 * Loads a tapped saved structure. It takes the ProjectFiles at the row position from the
 * AdapterView, loads its data file into FrameHelper's document, and closes ASave_Structures.
 */
package nl.renvara.framedesign;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

final class StructureItemClickListener implements AdapterView.OnItemClickListener {
    final ASave_Structures activity;

    StructureItemClickListener(ASave_Structures aSave_Structures) {
        super();
        this.activity = aSave_Structures;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        final ProjectFiles projectFiles = (ProjectFiles) adapterView.getItemAtPosition(position);
        // Loading runs before finish, so the caller already has the new document when it resumes.
        FrameHelper.loadDocument(projectFiles.getDataFilePath());
        // RESULT_OK tells the caller a document was loaded.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
