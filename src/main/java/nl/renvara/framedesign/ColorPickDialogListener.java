/*
 * Passes a colour picked on the wheel on to the dialog's own listener first, and only then
 * dismisses the dialog.
 */
package nl.renvara.framedesign;

final class ColorPickDialogListener implements OnColorSelectedListener {

  final ColorPickerDialog dialog;

  ColorPickDialogListener(final ColorPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onColorSelected(final int color) {
    dialog.listener.onColorSelected(color);
    dialog.dismiss();
  }

}
