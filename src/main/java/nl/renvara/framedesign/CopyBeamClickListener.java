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
        // If any exception is thrown, it is ignored and the screen stays open.
        try {
            final EditText ed_x = (EditText) activity.findViewById(R.id.ed_copyDX);
            final EditText ed_y = (EditText) activity.findViewById(R.id.ed_copyDY);
            final EditText ed_n = (EditText) activity.findViewById(R.id.ed_copyN);
            final CheckBox cbCopyForces = (CheckBox)activity.findViewById(R.id.cbCopyForces);
            final CheckBox cbCopySupports = (CheckBox)activity.findViewById(R.id.cbCopySupports);
            // Empty fields count as zero. Offsets are divided by lengthFactor to get model units.
            int _n = 0;
            if (ed_n.getText().toString().length() != 0) {
                _n = Integer.valueOf(ed_n.getText().toString());
            }

            double _deltax = 0;
            if (ed_x.getText().toString().length() != 0) {
                _deltax = activity.format.parse(ed_x.getText().toString()).doubleValue() / FrameHelper.lengthFactor;
            }

            double _deltay = 0;
            if (ed_y.getText().toString().length() != 0) {
                _deltay = activity.format.parse(ed_y.getText().toString()).doubleValue() / FrameHelper.lengthFactor;
            }

            // Copies are made only when the count is non-zero and dx or dy is non-zero, so dx 1
            // with dy -1 copies too.
            if ((_deltax != 0 || _deltay != 0) && (_n != 0)) {
                for (int n = 0; n < _n; n++) {

                    for (final Beam beam : FrameHelper.view.selectedBeams) {
                        final Beam newToken = beam.copy(cbCopySupports.isChecked(), cbCopyForces.isChecked());
                        // Copy n+1 is shifted by (n+1) times the offset. With a count of 3 and dx
                        // 2, the copies land at 2, 4 and 6.
                        newToken.moveTo(newToken.startNode, newToken.endNode, (n+1) * _deltax, (n+1) * _deltay);
                    }
                }
                FrameHelper.document.needsRecalculation = true;
                FrameHelper.view.clearSelection();
                this.activity.finish();
            }
        } catch (final Exception ignored) {
            // do nothing
        }
    }
}
