/*
 * Shows each DXF layer entry as a row with the layer name, profile name, profile color and an
 * include checkbox. A row is inflated only when none is offered for reuse. A LayerViewHolder in
 * the row tag keeps the row's child views. Each bind installs a LayerCheckListener for the row's
 * position, which writes the checkbox state back into the entry.
 */
package nl.renvara.framedesign;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for the list view of dxf layers
 * 
 */
public final class LayerListAdapter extends ArrayAdapter<SectionEntry> {
  private final Activity activity;
  /**
   * The same list given to the superclass. LayerCheckListener reads entries from it by position.
   */
  List<SectionEntry> items;

  public LayerListAdapter(Activity activity, List<SectionEntry> items) {
    super(activity, R.layout.importdxf_rowitem, items);
    this.activity = activity;
    this.items = items;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;
    if (rowView == null) {
      LayoutInflater inflater = activity.getLayoutInflater();
      // Inflated without a parent. The new row gets a view holder so later binds skip the view
      // lookups.
      rowView = inflater.inflate(R.layout.importdxf_rowitem, null);
      // configure view holder
      LayerViewHolder viewHolder = new LayerViewHolder(this);
      viewHolder.layerNameView = (TextView) rowView.findViewById(R.id.tv_layername);
      viewHolder.profileNameView = (TextView) rowView.findViewById(R.id.tv_profilename);
      viewHolder.includeBox = (CheckBox) rowView.findViewById(R.id.cb_IncludeLayer);
      viewHolder.colorView = (FrameLayout) rowView.findViewById(R.id.flo_profilecolor);
      rowView.setTag(viewHolder);
    }

    // Set checked listener for the current position, also on recycled rows
    CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.cb_IncludeLayer);
    // A new listener is set on every bind. A reused row's old listener still points at the
    // position it showed before.
    checkBox.setOnClickListener(new LayerCheckListener(this, position));

    // fill data
    LayerViewHolder holder = (LayerViewHolder) rowView.getTag();
    holder.profileNameView.setText(items.get(position).section.name_save);
    holder.layerNameView.setText("Layer " + items.get(position).name);
    holder.includeBox.setChecked(items.get(position).visible);
    // The section's colorIndex is passed directly as the background color value.
    holder.colorView.setBackgroundColor(items.get(position).section.colorIndex);
    return rowView;
  }
}
