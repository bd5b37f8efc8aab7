package nl.renvara.framedesign;

/** Callable interface for when the color is picked. */
public interface OnColorSelectedListener {
  /**
   * Receives the ARGB color shown in the center disc when the user confirms it.
   */
  void onColorSelected(int color);
}
