package nl.renvara.framedesign;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * A list adapter for support-type rows. Each row shows the "Name" string and the "Icon" resource
 * id from its HashMap item. Each time a row is drawn, getView also rereads the activity's
 * support-type spinner and shows or hides the dialog sections that depend on the selected
 * position.
 */
final class SupportItemAdapter extends SimpleAdapter {
    final AChangeSupport activity;
    public SupportItemAdapter(AChangeSupport activity,
            final Context context,
            final List data,
            final String[] from,
            final int[] to) {

        super(context, data,
                R.layout.supportitem, from, to);
        this.activity = activity;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is; a new one is inflated only when none is passed in.
        View rowView=convertView;
        if(convertView==null){
            rowView = activity.getLayoutInflater().inflate(R.layout.supportitem, null);
            }
        // Items are maps keyed "Name" and "Icon". Icon must be an Integer resource id, or the cast
        // throws.
        HashMap item=(HashMap)getItem(position);
        ((TextView)rowView.findViewById(R.id.supportItemName)).setText((String)item.get("Name"));
        ((ImageView)rowView.findViewById(R.id.supportItemImage)).setImageResource((Integer) item.get("Icon"));
        // Overwrites the activity's spinner field on each call, so the checks below always use the
        // current selection.
        activity.supportTypeSpinner = (Spinner) activity.findViewById(R.id.sp_typeSupport);
        // Positions 4 and 5 hide the rotation input and both "global" check boxes; every other
        // position shows them.
        final Boolean freeRotation = (activity.supportTypeSpinner.getSelectedItemPosition() ==  4)
				|| (activity.supportTypeSpinner.getSelectedItemPosition() ==  5);
        activity.findViewById(R.id.cc_supportRotation).setVisibility(freeRotation ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.cb_supportRotationGlobal).setVisibility(freeRotation ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.cb_supportReactionGlobal).setVisibility(freeRotation ? View.GONE : View.VISIBLE);
        // Only position 6 shows the imposed-deflection table, and only position 7 shows the
        // spring-stiffness table.
        final Boolean imposedDisplacement = (activity.supportTypeSpinner.getSelectedItemPosition() ==  6);
        activity.findViewById(R.id.tblImposedDeflection).setVisibility(imposedDisplacement ? View.VISIBLE : View.GONE);
        final Boolean springStiffness = (activity.supportTypeSpinner.getSelectedItemPosition() ==  7);
        activity.findViewById(R.id.tblSpringStiffness).setVisibility(springStiffness ? View.VISIBLE : View.GONE);
        return rowView;
    }

}
