/*
 * Builds the rows of the project list. Each row shows a project folder's name and the number of
 * entries in that folder followed by the structures string. The name is magenta when the
 * document's working file path contains the folder path, and white otherwise. Row views are
 * recycled through a ProjectViewHolder kept in the view tag, so inflation and findViewById run
 * once per row view.
 */
package nl.renvara.framedesign;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public final class ProjectListAdapter extends ArrayAdapter {
    private final Activity activity;
    private final List items;

    public ProjectListAdapter(final Activity activity, final List items) {
        super(activity, R.layout.save_projects_rowitem, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        // Inflating with a null parent drops the layout root's own layout parameters.
        if (rowView == null) {
            final LayoutInflater inflator = this.activity.getLayoutInflater();
            rowView = inflator.inflate(R.layout.save_projects_rowitem, null);
            final ProjectViewHolder holder = new ProjectViewHolder(this);
            holder.nameView = (TextView) rowView.findViewById(R.id.tv_projectname);
            holder.infoView = (TextView) rowView.findViewById(R.id.tv_structuresInProject);
            rowView.setTag(holder);
        }
        final ProjectViewHolder holder = (ProjectViewHolder) rowView.getTag();
        // File.list() counts every entry in the folder. The count is taken for the row's current
        // position, also when the row is recycled.
        holder.structureCount = new File(((ProjectFolder) this.items.get(position)).getPath()).list().length;
        holder.nameView.setText(((ProjectFolder) this.items.get(position)).folderName);
        try {
            final boolean contains = FrameHelper.document.workingFilePath.contains(((ProjectFolder) this.items.get(position)).getPath());
            holder.nameView.setTextColor(contains ? Color.MAGENTA : Color.WHITE);
        } catch (final Exception ex) {
        }
        // Example: a folder holding 3 entries shows "3 " followed by the localized structures
        // string.
        holder.infoView.setText(holder.structureCount + " " + this.getContext().getResources().getString(R.string.structures));
        return rowView;
    }
}
