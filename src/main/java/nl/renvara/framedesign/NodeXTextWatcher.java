/*
 * Keeps a node's x coordinate in step with its edit field on the node-edit screen. Each edit is
 * parsed with the screen's number format and converted to model units. The text turns blue when
 * parsing succeeds and red when it fails.
 */
package nl.renvara.framedesign;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

final class NodeXTextWatcher implements TextWatcher {
    final ANodesEdit activity;
    private final TNode node;
    private final EditText text;

    NodeXTextWatcher(final ANodesEdit activity, final TNode node, final EditText text) {
        this.activity = activity;
        this.node = node;
        this.text = text;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        double value = 0;
        try {
            // The whole field text is parsed, not the Editable passed in; the two hold the same
            // content.
            value = this.activity.format.parse(this.text.getText().toString()).doubleValue();
            // Example: if lengthFactor were 100, the text 250 would set x to 2.5.
            this.node.x = (float) (value / FrameHelper.lengthFactor);
            this.text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            this.text.setTextColor(Color.BLUE);
        } catch (final Exception ignored) {
            // On failure node.x keeps its last good value; only the text colour changes.
            this.text.setTextColor(Color.RED);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing
    }
}
