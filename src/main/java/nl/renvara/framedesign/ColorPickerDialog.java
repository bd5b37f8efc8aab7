/*
 * A dialog that shows a ColorWheelView starting at the given colour. The wheel reports each pick
 * to a ColorPickDialogListener, which hands the colour to the listener passed in here and then
 * closes the dialog.
 */
package nl.renvara.framedesign;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class ColorPickerDialog extends Dialog {

  /**
   * Package-visible so that ColorPickDialogListener can reach it when it forwards a pick.
   */
  final OnColorSelectedListener listener;
  private final int color;

  public ColorPickerDialog(final Context context,
      final OnColorSelectedListener listener, final int color) {
    super(context);

    this.listener = listener;
    this.color = color;
  }

  @Override
  protected final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final ColorPickDialogListener l = new ColorPickDialogListener(this);
    final ColorWheelView view = new ColorWheelView(getContext(), l, color);

    setContentView(view);
    setTitle("Pick a Color");
  }
}
