/*
 * Marks a formula annotation as pending on the shared drawing view and closes the construction
 * menu.
 */
package nl.renvara.framedesign;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class AddFormulaClickListener implements View.OnClickListener {
    final AMainbuttonsConstruction activity;
    AddFormulaClickListener(final AMainbuttonsConstruction activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the support and force buttons, this one leaves the current selection in place.
        FrameHelper.view.pendingAnnotationType = AnnotationType.atFormula;
        if (PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext())
                .getBoolean("op_showHints", true) ) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.hint_AddFormula, Toast.LENGTH_SHORT).show();
        }
        this.activity.finish();
    }
}
