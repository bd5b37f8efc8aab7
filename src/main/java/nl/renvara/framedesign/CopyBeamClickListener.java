/*
 * Reads an offset and a repeat count from the multi-copy form and makes that many copies of every
 * selected beam, each shifted one step further. Supports and forces go along only when their boxes
 * are ticked.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

final class CopyBeamClickListener implements View.OnClickListener {
    final AMultiCopyBeam activity;
    CopyBeamClickListener(final AMultiCopyBeam activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        try {
            final EditText ed_x = (EditText) activity.findViewById(R.id.ed_copyDX);
            final EditText ed_y = (EditText) activity.findViewById(R.id.ed_copyDY);
            final EditText ed_n = (EditText) activity.findViewById(R.id.ed_copyN);
            final CheckBox cbCopyForces = (CheckBox)activity.findViewById(R.id.cbCopyForces);
            final CheckBox cbCopySupports = (CheckBox)activity.findViewById(R.id.cbCopySupports);
            // An empty count field leaves count at 0, so nothing is copied and the form stays
            // open.
            int count = 0;
            if (ed_n.getText().toString().length() != 0) {
                // Text that is not an integer throws here, and the catch below swallows it, so the
                // form stays open and nothing changes.
                count = Integer.valueOf(ed_n.getText().toString());
            }

            double dx = 0;
            if (ed_x.getText().toString().length() != 0) {
                // The input is divided by lengthFactor to get model units. If lengthFactor were
                // 1000, typing 500 would give dx 0.5.
                dx = activity.format.parse(ed_x.getText().toString()).doubleValue() / FrameHelper.lengthFactor;
            }

            double dy = 0;
            if (ed_y.getText().toString().length() != 0) {
                dy = activity.format.parse(ed_y.getText().toString()).doubleValue() / FrameHelper.lengthFactor;
            }

            // Copies are made only when the count is non-zero and dx or dy is non-zero, so dx 1
            // with dy -1 copies too.
            if ((dx != 0 || dy != 0) && (count != 0)) {
                // Copy n is moved (n+1) steps. With count 3 and dx 2, the copies of one beam land
                // at offsets 2, 4 and 6.
                for (int n = 0; n < count; n++) {

                    for (final Beam beam : FrameHelper.view.selectedBeams) {
                        final Beam copy = beam.copy(cbCopySupports.isChecked(), cbCopyForces.isChecked());
                        copy.moveTo(copy.startNode, copy.endNode, (n+1) * dx, (n+1) * dy);
                    }
                }
                FrameHelper.document.needsRecalculation = true;
                FrameHelper.view.clearSelection();
                // The form closes only when copies were made. With a negative count the loop makes
                // none, yet the selection is still cleared and the form still closes.
                this.activity.finish();
            }
        } catch (final Exception ignored) {
            // do nothing
        }
    }
}
