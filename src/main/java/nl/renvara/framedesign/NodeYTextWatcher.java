/*
 * Keeps a node's y coordinate in step with its edit field on the node-edit screen. Each edit is
 * parsed with the screen's number format, divided by lengthFactor and stored as a float. It
 * signals errors with the field's background, where the x watcher uses text colour.
 */
package nl.renvara.framedesign;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

final class NodeYTextWatcher implements TextWatcher {
    final ANodesEdit activity;
    private final TNode node;
    private final EditText text;
    /**
     * The field's own background, saved when the watcher is built, before any red can be set.
     */
    private final Drawable background;

    NodeYTextWatcher(final ANodesEdit activity, TNode node, EditText text) {
        this.activity = activity;
        this.node = node;
        this.text = text;
        // This must run before the first failed parse; otherwise the saved drawable would already
        // be the red one.
        this.background = text.getBackground();
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        double value = 0;
        try {
            // Text that fails to parse gets a red background and node.y keeps its last parsed
            // value. A later good parse gives the field its own background back.
            value = this.activity.format.parse(this.text.getText().toString()).doubleValue();
            // With lengthFactor 10, for example, typing 35 would set y to 3.5.
            this.node.y = (float) (value / FrameHelper.lengthFactor);
            this.text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            this.text.setBackgroundDrawable(this.background);
        } catch (final Exception ignored) {
            this.text.setBackgroundColor(Color.RED);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
