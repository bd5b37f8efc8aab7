/*
 * Puts the previous result, read from the prev-result button's label, back into the calculator's
 * input and re-evaluates it.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.Button;

final class PrevResultClickListener implements Button.OnClickListener {
    final ACalculator activity;
    PrevResultClickListener(final ACalculator activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        this.activity.resultField.setText(((Button) this.activity.findViewById(R.id.btnPrevResult)).getText());
        // Moves the caret to the end so more typing continues after the pasted value.
        this.activity.resultField.setSelection(this.activity.resultField.length());
        this.activity.updateResult(false);
    }

}
