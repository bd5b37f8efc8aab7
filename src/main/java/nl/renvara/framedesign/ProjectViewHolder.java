/*
 * Per-row cache for the project list: the name and info TextViews, found once, plus the structure
 * count set on each bind.
 */
package nl.renvara.framedesign;

import android.widget.TextView;

final class ProjectViewHolder {
    final ProjectListAdapter parent;
    protected int structureCount;
    protected TextView nameView;
    protected TextView infoView;

    ProjectViewHolder(ProjectListAdapter projectListAdapter) {
        super();
        this.parent = projectListAdapter;
        this.structureCount = 0;
    }
}
