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
 * Support type list adapter. Each item map holds a String "Name" and an Integer drawable resource
 * under "Icon".
 */
final class SupportItemAdapter extends SimpleAdapter {
    final AChangeSupport support;
    public SupportItemAdapter(AChangeSupport dialog,
            final Context context,
            final List data,
            final String[] from,
            final int[] to) {

        super(context, data,
                R.layout.supportitem, from, to);
        this.support = dialog;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        // Row views are reused when Android passes one back and inflated only when none is given.
        if(convertView==null){
            vi = support.getLayoutInflater().inflate(R.layout.supportitem, null);
            }
        HashMap item=(HashMap)getItem(position);
        ((TextView)vi.findViewById(R.id.supportItemName)).setText((String)item.get("Name"));
        ((ImageView)vi.findViewById(R.id.supportItemImage)).setImageResource((Integer) item.get("Icon"));
        // Every row render also resyncs the dialog's optional fields to the spinner selection.
        support.supportTypeSpinner = (Spinner) support.findViewById(R.id.sp_typeSupport);
        // Spinner positions 4 and 5 hide the rotation inputs, position 6 shows the imposed
        // deflection table, and position 7 shows spring stiffness. Reordering the support types
        // breaks this.
        final Boolean freeRotation = (support.supportTypeSpinner.getSelectedItemPosition() ==  4)
				|| (support.supportTypeSpinner.getSelectedItemPosition() ==  5);
        support.findViewById(R.id.cc_supportRotation).setVisibility(freeRotation ? View.GONE : View.VISIBLE);
        support.findViewById(R.id.cb_supportRotationGlobal).setVisibility(freeRotation ? View.GONE : View.VISIBLE);
        support.findViewById(R.id.cb_supportReactionGlobal).setVisibility(freeRotation ? View.GONE : View.VISIBLE);
        final Boolean imposedDisplacement = (support.supportTypeSpinner.getSelectedItemPosition() ==  6);
        support.findViewById(R.id.tblImposedDeflection).setVisibility(imposedDisplacement ? View.VISIBLE : View.GONE);
        final Boolean springStiffness = (support.supportTypeSpinner.getSelectedItemPosition() ==  7);
        support.findViewById(R.id.tblSpringStiffness).setVisibility(springStiffness ? View.VISIBLE : View.GONE);
        return vi;
    }

}
