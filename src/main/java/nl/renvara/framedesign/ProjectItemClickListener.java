/*
 * Opens the structure list for a tapped project. It takes the ProjectFolder at the row position
 * from the list adapter and starts ASave_Structures for a result, passing the folder name under
 * projectName.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    final ASave_Projects activity;

    ProjectItemClickListener(ASave_Projects aSave_Projects) {
        super();
        this.activity = aSave_Projects;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // The position indexes the adapter, so the adapter must hold the same items in the same
        // order as the rows shown.
        final ProjectFolder projectFolder = (ProjectFolder) this.activity.projectList.getAdapter().getItem(position);
        final Bundle bundle = new Bundle();
        bundle.putString("projectName", projectFolder.folderName);
        final Intent intent = new Intent(this.activity, ASave_Structures.class);
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 0);
    }
}
