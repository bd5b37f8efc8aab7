package nl.renvara.framedesign;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Lists steel profiles. Rows are highlighted when selected beams use them and struck through when
 * no beam uses them.
 */
public final class SectionListAdapter extends ArrayAdapter {
    private final Activity activity;
    private final List items;

    public SectionListAdapter(final Activity activity, final List items) {
        super(activity, R.layout.section_rowitem, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        View rowView = convertView;

        if (rowView == null) {
            // Get a new instance of the row layout view
            final LayoutInflater inflator = this.activity.getLayoutInflater();
            rowView = inflator.inflate(R.layout.section_rowitem, null);

            // Hold the view objects in an object,
            // so they don't need to be re-fetched
            final SectionViewHolder holder = new SectionViewHolder(this);

            holder.nameView = (TextView) rowView.findViewById(R.id.tv_sectionsname);
            holder.fileNameView = (TextView) rowView.findViewById(R.id.tv_sectionsfilename);
            holder.emodView = (TextView) rowView.findViewById(R.id.tvsections_Emod);
            holder.fydView = (TextView) rowView.findViewById(R.id.tvsections_fyd);
            holder.colorView = (FrameLayout) rowView.findViewById(R.id.flo_profilecolor);
            holder.nameColors = holder.nameView.getTextColors();

            // Cache the view objects in the tag,
            // so they can be re-accessed later
            rowView.setTag(holder);
        }

        // Text, color, values and flags are rebound on every call, including for recycled row
        // views, which showed another profile before.
        final SteelProfile currentSection = (SteelProfile) this.items.get(position);
        final SectionViewHolder holder = (SectionViewHolder) rowView.getTag();

        // Compared by reference. One matching selected beam is enough to mark the row.
        holder.selected = false;
        for (final Beam beam : FrameHelper.view.selectedBeams) {
            if (beam.section == currentSection) {
                holder.selected = true;
                break;
            }
        }

        // Profiles for which isInUse() returns false get inUse false and are struck
        // through below.
        holder.inUse = currentSection.isInUse();

        holder.nameView.setText(currentSection.name_save);
        holder.colorView.setBackgroundColor(currentSection.colorIndex);
        // The replacement order matters: "data_steel_profiles.xml" becomes "data_steel_profiles",
        // then "steel_profiles", then "steel profiles".
        holder.fileNameView.setText(currentSection.filename_save.replace(".xml", "").replace("data_", "").replace("_", " "));

        // The leading spaces offset the value from its label.
        holder.emodView.setText("  " + FrameHelper.formatValue(currentSection.E_dim_MPA_save, 0, FrameHelper.stressUnit, true));
        holder.fydView.setText("  " + FrameHelper.formatValue(currentSection.sigmau_dim_MPa_save, 0, FrameHelper.stressUnit, true));

        if (holder.selected) {
            // Opaque magenta marks sections used by selected beams.
            holder.nameView.setTextColor(0xffff00ff);
        } else {
            holder.nameView.setTextColor(holder.nameColors);
        }

        if (!holder.inUse) {
            // The flag is added with OR, so the view's existing paint flags are kept.
            holder.nameView.setPaintFlags(holder.nameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.nameView.setPaintFlags(holder.nameView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        return rowView;
    }
}
