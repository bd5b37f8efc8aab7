/*
 * Draws a fixed 200 by 200 color picker: a rainbow ring around a center circle filled with the
 * current color. A touch on the ring sets the center color from the touch angle. A touch that
 * starts in the center shows a highlight ring. Releasing that touch inside the center reports the
 * color to the listener. onDraw and onTouchEvent both put the wheel's center at (100, 100).
 */
package nl.renvara.framedesign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/** A wheel for picking colors. */
final class ColorWheelView extends View {
  /** An array of colors to use for the rainbow. */
  private final int[] colors = {
    Color.TRANSPARENT,
    Color.WHITE,
    Color.RED,
    Color.MAGENTA,
    Color.BLUE,
    Color.CYAN,
    Color.GREEN,
    Color.YELLOW,
    Color.RED
  };

  /**
   * Called only when a touch that began in the center circle is released inside it.
   */
  private final OnColorSelectedListener listener;
  private final Paint wheelPaint;
  private final Paint centerPaint;

  /** {@code true} if the user clicked on the center circle. */
  private boolean touchStartedInCenter;

  /** {@code true} while the touch is inside the center circle. */
  private boolean centerSelected;

  ColorWheelView(Context context, OnColorSelectedListener listener, int defaultColor) {
    super(context);
    this.listener = listener;
    // Centered at (0, 0) because onDraw moves the canvas origin to the view's center before
    // drawing, so the colors sweep around that point.
    final SweepGradient sweepGradient = new SweepGradient(0, 0, colors, null);
    wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    wheelPaint.setShader(sweepGradient);
    wheelPaint.setStyle(Paint.Style.STROKE);
    wheelPaint.setStrokeWidth(32);
    centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    centerPaint.setColor(defaultColor);
    centerPaint.setStrokeWidth(5);
  }

  /**
   * Linear blend between two channel values, rounded. Example: min 0, max 255, weight 0.5 gives
   * round(127.5) = 128.
   */
  private static int interpolate(
      final int min, final int max, final float weight) {
    return Math.round((max - min) * weight) + min;
  }

  @Override
  protected final void onDraw(final Canvas canvas) {
    // Half the 32 pixel stroke is taken off so the ring stays in the 200 pixel box: radius 100 -
    // 16 = 84, and the stroke's outer edge lands at 100.
    final float inset = 0.5f * wheelPaint.getStrokeWidth();
    final float radius = 100 - inset;

    canvas.translate(100, 100);

    canvas.drawOval(new RectF(-radius, -radius, radius, radius), wheelPaint);
    final float centerRadius = 32;
    canvas.drawCircle(0, 0, centerRadius, centerPaint);
    // The highlight ring is drawn at full alpha while the touch is inside the center and at half
    // alpha when it is dragged out. Afterwards the style goes back to FILL and the saved color is
    // restored, because setAlpha changed the paint's color.
    if (touchStartedInCenter) {
      final int color = centerPaint.getColor();
      centerPaint.setStyle(Paint.Style.STROKE);
      centerPaint.setAlpha(centerSelected ? 255 : 128);
      canvas.drawCircle(0, 0, centerRadius + centerPaint.getStrokeWidth(), centerPaint);
      centerPaint.setStyle(Paint.Style.FILL);
      centerPaint.setColor(color);
    }
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The requested size is ignored. The hard-coded offsets of 100 in onDraw and onTouchEvent rely
    // on this 200 by 200 size.
    setMeasuredDimension(200, 200);
  }

  @Override
  public final boolean onTouchEvent(final MotionEvent event) {
    final float x = event.getX() - 100;
    final float y = event.getY() - 100;

    // The touch point is relative to the wheel center. It counts as inside when its distance is
    // within the 32 pixel center radius.
    final boolean inCenter = Math.sqrt((x * x) + (y * y)) <= 32;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchStartedInCenter = inCenter;
        if (inCenter) {
          centerSelected = true;
          invalidate();
          break;
        }
        // a touch down on the wheel picks a color right away
      case MotionEvent.ACTION_MOVE:
        if (touchStartedInCenter) {
          if (centerSelected != inCenter) {
            centerSelected = inCenter;
            invalidate();
          }
        } else {
          // atan2 returns -pi to pi, and dividing by 2*pi gives -0.5 to 0.5. Negative values are
          // shifted by 1 into 0 to 1. Example: a point straight below the center gives pi/2, so
          // unit is 0.25.
          float unit = (float) Math.atan2(y, x) / 6.283185f;
          if (unit < 0) {
            unit += 1;
          }
          int color;
          if (unit <= 0) {
            color = colors[0];
          } else if (unit >= 1) {
            color = colors[colors.length - 1];
          } else {
            // blend the two neighbouring colors of the rainbow
            float position = unit * (colors.length - 1);
            // With 9 colors there are 8 spans. Example: unit 0.3 gives position 2.4, so the color
            // is index 2 (red) blended 0.4 of the way toward index 3 (magenta).
            int index = (int) position;
            float fraction = position - index;
            int from = colors[index];
            int to = colors[index + 1];
            color = Color.argb(interpolate(Color.alpha(from), Color.alpha(to), fraction),
                interpolate(Color.red(from), Color.red(to), fraction),
                interpolate(Color.green(from), Color.green(to), fraction),
                interpolate(Color.blue(from), Color.blue(to), fraction));
          }
          centerPaint.setColor(color);
          invalidate();
        }
        break;
      case MotionEvent.ACTION_UP:
        if (touchStartedInCenter) {
          if (inCenter) {
            // A release outside the center only clears the highlight and reports nothing.
            listener.onColorSelected(centerPaint.getColor());
          }
          touchStartedInCenter = false;
          invalidate();
        }
        break;
      default:
        break;
    }

    // Returning true keeps the view receiving the move and up events of the gesture.
    return true;
  }
}
