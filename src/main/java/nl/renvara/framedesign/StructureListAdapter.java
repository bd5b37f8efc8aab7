/*
 * Builds the rows of the saved-structures list. Each bind shows the structure name without .xml,
 * colours it magenta when its data file is the working file, and prints the data file's
 * last-modified time. It also starts a ThumbnailLoadTask that decodes the screenshot off the UI
 * thread. The holder's position field ties each task to the row it was started for, so a recycled
 * row drops bitmaps meant for an earlier position.
 */
package nl.renvara.framedesign;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public final class StructureListAdapter extends ArrayAdapter {
    private final Calendar calendar;
    private final Activity activity;
    private final List items;

    public StructureListAdapter(final Activity activity, final List items) {
        super(activity, R.layout.save_structures_rowitem, items);
        // One Calendar is shared by every row; each bind sets its time before reading any field.
        this.calendar = Calendar.getInstance();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(this.activity).inflate(R.layout.save_structures_rowitem, parent, false);
            final StructureViewHolder holder = new StructureViewHolder(this);
            holder.imageView = (ImageView) rowView.findViewById(R.id.ivStructure);
            holder.nameView = (TextView) rowView.findViewById(R.id.tv_structurename);
            holder.modifiedView = (TextView) rowView.findViewById(R.id.tv_structuremodified);
            rowView.setTag(holder);
        }
        final ProjectFiles currentStructure = (ProjectFiles) this.items.get(position);
        final StructureViewHolder holder = (StructureViewHolder) rowView.getTag();
        final File file = new File(currentStructure.getDataFilePath());
        // lastModified gives 0 for a missing file, which prints the epoch time in the default time
        // zone.
        this.calendar.setTimeInMillis(file.lastModified());
        holder.nameView.setText(currentStructure.name.replace(".xml", ""));
        holder.nameView.setTextColor(currentStructure.getDataFilePath().equals(FrameHelper.document.workingFilePath) ? Color.MAGENTA : Color.WHITE);
        // Fields are not zero-padded, so minute 4 prints as 4, not 04. MONTH is zero-based, hence
        // the +1: January, value 0, prints as 1.
        holder.modifiedView.setText("Modified " + this.calendar.get(Calendar.YEAR) + "-" + (this.calendar.get(Calendar.MONTH) + 1) + "-" + this.calendar.get(Calendar.DAY_OF_MONTH) + "  " + this.calendar.get(Calendar.HOUR_OF_DAY) + ":" + this.calendar.get(Calendar.MINUTE) + ":" + this.calendar.get(Calendar.SECOND));
        // Clearing the image at once keeps a recycled row from showing the previous structure's
        // thumbnail while the new one loads.
        holder.imageView.setImageBitmap(null);
        holder.position = position;

        final ThumbnailLoadTask task = new ThumbnailLoadTask(this, holder, position);
        // This is always true right after the assignment above. The check that drops stale bitmaps
        // is the one in onPostExecute.
        if (holder.position == position) {
            // From API 11 on, execute runs tasks one at a time; the thread pool lets several
            // thumbnails decode in parallel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The task reads only the first element, the screenshot path; the two nulls are
                // ignored.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{currentStructure.getScreenshotPath(), null, null});
            } else {
                task.execute(new String[]{currentStructure.getScreenshotPath(), null, null});
            }
        }
        return rowView;
    }
}
