/*
 * Custom view that maps a model in world units onto the screen, draws its grid and axes, and
 * offers helpers for lines, circles, arcs, arrows, text and dimension lines. World x grows to the
 * right and y grows upward. scale is pixels per world unit and originX/originY is the world point
 * at the view centre, so toScreen and snapToGrid invert each other apart from rounding. onDraw
 * stores its canvas in a field and every helper paints on that field, so helpers only work once
 * onDraw has set it. Touches record grid-snapped world points, and a two-finger move zooms about
 * the midpoint of the fingers.
 */
package nl.renvara.framedesign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class DrawingView extends View implements View.OnTouchListener {
    DecimalFormat formatDecimal = new DecimalFormat("0.00");
    DecimalFormat formatInteger = new DecimalFormat("0");
    /**
     * Loaded from the app assets when the view is constructed; applied only while hand-drawing
     * mode is on.
     */
    private final Typeface handFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Sliced AB.ttf");
    /**
     * Set by each onDraw, including the offscreen draw in saveScreenshot; all drawing helpers
     * paint on it.
     */
    Canvas canvas = null;
    /**
     * When non-null, onDraw paints this bitmap as the backdrop instead of the background colour.
     */
    Bitmap bitmap = null;
    /**
     * Two-slot arrays hold world positions for pointer 0 and pointer 1 of a gesture;
     * anchorPointsPrev has no entries until a touch fills them.
     */
    PointF[] anchorPoints = new PointF[2];
    PointF[] anchorPointsPrev = new PointF[2];
    PointF[] worldPoints = new PointF[2];
    PointF[] worldPointsPrev = new PointF[2];
    PointF[] worldPointsCurrent = new PointF[2];

    PointF touchDownPoint = new PointF();
    PointF releasePoint = new PointF();
    PointF lastMovePoint = new PointF();
    PointF lastTouchPoint = new PointF();
    /**
     * World-space rectangle currently on screen, recomputed on each onDraw; top holds the smaller
     * y because world y grows upward.
     */
    RectF visibleRect = new RectF();
    Paint linePaint = new Paint(1);
    protected boolean multiTouch = false;
    /**
     * Pixels per world unit; in the shown code only zoomAt changes it.
     */
    public double scale = 1000.0d;
    /**
     * World coordinates shown at the view centre; zoomAt shifts them so the pinch point stays
     * still.
     */
    double originX = 0.0d;
    double originY = 0.0d;

    public DrawingView(Context context) {
        super(context);
        this.anchorPoints[0] = new PointF(0.0f, 0.0f);
        this.anchorPoints[1] = new PointF(0.0f, 0.0f);
        this.worldPoints[0] = new PointF(0.0f, 0.0f);
        this.worldPoints[1] = new PointF(0.0f, 0.0f);
        this.worldPointsPrev[0] = new PointF(0.0f, 0.0f);
        this.worldPointsPrev[1] = new PointF(0.0f, 0.0f);
        this.worldPointsCurrent[0] = new PointF(0.0f, 0.0f);
        this.worldPointsCurrent[1] = new PointF(0.0f, 0.0f);
        setOnTouchListener(this);
    }

    /**
     * Maps world to screen as x' = (x − originX)·scale + width/2 and y' = (originY − y)·scale +
     * height/2, which flips y. With scale 1000, origin (0, 0) and an 800×600 view, world (0.1,
     * 0.2) lands at pixel (500, 100). The halves use integer division.
     */
    private Point toScreen(double x, double y) {
        return new Point((int) Math.round((((-this.originX) + x) * this.scale) + (getWidth() / 2)), (int) Math.round(((this.originY - y) * this.scale) + (getHeight() / 2)));
    }

    private void applyHandFont(Paint paint) {
        if (FrameHelper.document.showHanddrawing_save) {
            paint.setTypeface(this.handFont);
        }
    }

    /**
     * In hand-drawing mode the segment is split into at least 3 steps of about 3*tolerance pixels,
     * with a clamped random-walk jitter added. For example, with FrameHelper.scale 1 the tolerance
     * is 3, and a 90 px line gives cnt = max(90/9, 3) = 10 steps of 9 px.
     */
    private void drawSegment(Paint paint, double x1, double y1, double x2, double y2) {
        Point p1 = toScreen(x1, y1);
        Point p2 = toScreen(x2, y2);
        if (FrameHelper.document.showHanddrawing_save) {
            double tolerance = 3.0d * FrameHelper.scale;
            double dx = p2.x - p1.x;
            double dy = p2.y - p1.y;
            double cnt = Math.max(Math.max(Math.abs(dx), Math.abs(dy)) / (3.0d * tolerance), 3.0d);
            double stepX = dx / cnt;
            double stepY = dy / cnt;
            // A zero step keeps sign 1, so horizontal and vertical lines still get a jitter
            // direction.
            double signX = 1.0d;
            double signY = 1.0d;
            if (stepX != 0.0d) {
                signX = Math.signum(stepX);
            }
            if (stepY != 0.0d) {
                signY = Math.signum(stepY);
            }
            // t starts somewhere in [−0.5, 0], and the loop test draws a fresh random margin past
            // cnt on each pass, so the stroke starts and ends slightly off the exact endpoints.
            double t = -Math.random() / 2.0d;
            double jittterX = 1.0d;
            double jittterY = 1.0d;
            Path path = new Path();
            path.moveTo((float) p1.x, (float) p1.y);
            while (t <= (Math.random() / 2.0d) + cnt) {
                // The jitter is a random walk: each step adds up to ±FrameHelper.scale, is clamped
                // to ±tolerance, and is then oriented by the step sign.
                jittterX = Math.min(Math.max((((Math.random() * 2.0d) - 1.0d) * FrameHelper.scale) + jittterX, -tolerance), tolerance);
                jittterY = Math.min(Math.max((((Math.random() * 2.0d) - 1.0d) * FrameHelper.scale) + jittterY, -tolerance), tolerance);
                path.lineTo((float) ((p1.x + (stepX * t)) + (jittterX * signX)), (float) ((p1.y + (stepY * t)) + (jittterY * signY)));
                t += 1.0d;
            }
            paint.setStyle(Paint.Style.STROKE);
            this.canvas.drawPath(path, paint);
            return;
        }
        // Plain mode draws one straight line and keeps the paint's current style.
        this.canvas.drawLine((float) p1.x, (float) p1.y, (float) p2.x, (float) p2.y, paint);
    }

    /**
     * angle is in radians, counter-clockwise from world +x; because toScreen flips y, π/2 points
     * up on screen. A negative len draws the opposite way.
     */
    private void drawPolarLine(double x1, double y1, double len, double angle, Paint paint) {
        drawSegment(paint, x1, y1, x1 + (Math.cos(angle) * len), y1 + (Math.sin(angle) * len));
    }

    protected final Point toScreenPoint(PointF point) {
        return toScreen((double) point.x, (double) point.y);
    }

    /**
     * Inverts toScreen and rounds each world coordinate to a multiple of gridSize/lengthFactor. A
     * gridSize of exactly 0.5 means the op_snapToGridSize preference is used, in thousandths, so
     * the default 500 gives 0.5. Example: with lengthFactor 1, grid 0.5 and world x 0.7, the
     * factor is 2 and round(1.4) = 1, giving 0.5. Callers pass tiny sizes such as 1e-5 to get
     * positions that are nearly unsnapped.
     */
    protected final PointF snapToGrid(double x, double y, double gridSize) {
        if (gridSize == 0.5d) {
            // A non-numeric preference value makes Integer.valueOf throw NumberFormatException.
            gridSize = ((double) Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("op_snapToGridSize", "500")).intValue()) / 1000.0d;
        }
        float fSnapFactor = (float) ((FrameHelper.lengthFactor * 1.0d) / gridSize);
        return new PointF(((float) Math.round(((((x - (((double) getWidth()) / 2.0d)) / this.scale) + this.originX) * ((double) fSnapFactor)))) / fSnapFactor, ((float) Math.round((this.originY - ((y - (((double) getHeight()) / 2.0d)) / this.scale)) * ((double) fSnapFactor))) / fSnapFactor);
    }

    /**
     * Renders the view into an offscreen ARGB bitmap through draw(), which calls onDraw and leaves
     * the canvas field pointing at this bitmap's canvas until the next onDraw.
     */
    public final void saveScreenshot() {
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(b));
        // Does nothing when external storage is not writable. Any write error is swallowed, and
        // screenshot.png in the app directory is overwritten each time.
        if (Environment.getExternalStorageDirectory().canWrite()) {
            try {
                String filename = String.valueOf(FileUtils.getAppDirectory()) + "screenshot.png";
                FileOutputStream out = new FileOutputStream(filename, false);
                try {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A strokeWidth of −1 fills the disc and any other value strokes it. When 0 < strokeWidth ≤
     * r/2, an inner circle of radius r − strokeWidth is added, so a stroked circle shows two
     * concentric outlines. Radii are in world units scaled to pixels, and circles get no
     * hand-drawn jitter.
     */
    final void drawCircle(double x1, double y1, double r, double strokeWidth, Paint paint) {
        if (strokeWidth == -1.0d) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        Point center = toScreen(x1, y1);
        Path path = new Path();
        path.addCircle((float) center.x, (float) center.y, (float) (this.scale * r), Path.Direction.CCW);
        if (strokeWidth <= r / 2.0d && strokeWidth > 0.0d) {
            path.addCircle((float) center.x, (float) center.y, (float) (this.scale * (r - strokeWidth)), Path.Direction.CCW);
        }
        this.canvas.drawPath(path, paint);
    }

    /**
     * Multiplies scale by vectorNext/vectorFirst, capping any factor whose magnitude exceeds 1.5
     * at 1.5 per call. It then shifts the origin so the world point position stays under the same
     * pixel. Example: a factor of 1.2 takes scale from 1000 to 1200; the pixel that showed
     * position now reads a different world point, and the difference is added to the origin.
     */
    public final void zoomAt(PointF position, double vectorFirst, double vectorNext) {
        Point fixAtScreen = toScreen((double) position.x, (double) position.y);
        double zoomFactor = vectorNext / vectorFirst;
        if (Math.abs(zoomFactor) > 1.5d) {
            zoomFactor = 1.5d;
        }
        this.scale *= zoomFactor;
        // Reads back the world point now under the old pixel, using grid 1e-4 so snapping barely
        // rounds.
        PointF fixAtWorld = snapToGrid((double) fixAtScreen.x, (double) fixAtScreen.y, 1.0E-4d);
        this.originX += (double) (position.x - fixAtWorld.x);
        this.originY += (double) (position.y - fixAtWorld.y);
    }

    /**
     * Draws a dimension for a span of the given world length starting at position. The span is
     * offset sideways by size and turned by angle, with end ticks, slanted marks and the formatted
     * length placed a quarter of the way along. Spans shorter than 25·FrameHelper.scale pixels at
     * FrameHelper.view's scale are skipped.
     */
    final void drawDimension(PointF position, double length, double angle, double size) {
        if (!(length < ((25.0d * FrameHelper.scale) / FrameHelper.view.scale))) {
            Paint paint = new Paint();
            paint.setColor(ColorSettings.colorDimensionlines);
            paint.setAntiAlias(true);
            paint.setTextSize(FrameHelper.textSize);
            // Each helper point is built in the unrotated frame and then turned about position or
            // the offset point by angle, so the whole figure follows the measured direction.
            PointF offsetPosition = FrameHelper.rotatePointAbout(position, (double) position.x, ((double) position.y) + size, angle);
            drawVectorAt(offsetPosition, length, angle, paint);
            PointF textPosition = FrameHelper.rotatePointAbout(offsetPosition, ((double) offsetPosition.x) + (length / 4.0d), (double) offsetPosition.y, angle);
            PointF stretchLinePoint = FrameHelper.rotatePointAbout(position, (double) position.x, (((double) position.y) + size) + ((FrameHelper.scale * 4.0d) / this.scale), angle);
            // End ticks are 8·FrameHelper.scale pixels long and perpendicular to the span (angle −
            // π/2); dividing by scale turns pixels into world units.
            drawVectorAt(stretchLinePoint, (FrameHelper.scale * 8.0d) / this.scale, angle - 1.5707963267948966d, paint);
            drawVectorAt(FrameHelper.rotatePointAbout(stretchLinePoint, ((double) stretchLinePoint.x) + length, (double) stretchLinePoint.y, angle), (8.0d * FrameHelper.scale) / this.scale, angle - 1.5707963267948966d, paint);
            PointF stretchLinePointShifted = FrameHelper.rotatePointAbout(position, ((double) position.x) + ((FrameHelper.scale * 3.0d) / this.scale), (((double) position.y) + size) + ((FrameHelper.scale * 4.0d) / this.scale), angle);
            drawVectorAt(stretchLinePointShifted, (FrameHelper.scale * 10.0d) / this.scale, angle - 2.199114857512855d, paint);
            drawVectorAt(FrameHelper.rotatePointAbout(stretchLinePointShifted, ((double) stretchLinePointShifted.x) + length, (double) stretchLinePointShifted.y, angle), (10.0d * FrameHelper.scale) / this.scale, angle - 2.199114857512855d, paint);
            drawTextAt(FrameHelper.formatValue(length, FrameHelper.geometryInputPrecision, FrameHelper.lengthUnit, FrameHelper.showUnitsInDimensionLines), textPosition, angle, paint);
        }
    }

    /**
     * Strokes an arc of the given world radius about position. The start angle and sweep are in
     * radians and are converted to degrees for Canvas.drawArc. An arrowhead is then added at the
     * end point, computed from angle + length in world coordinates.
     */
    final void drawArc(PointF position, double radius, double angle, double length, Paint paint) {
        Point center = toScreen((double) position.x, (double) position.y);
        float radiusPixels = (float) Math.abs(this.scale * radius);
        RectF rectF = new RectF(((float) center.x) - radiusPixels, ((float) center.y) - radiusPixels, ((float) center.x) + radiusPixels, ((float) center.y) + radiusPixels);
        this.canvas.drawArc(rectF, (float) (180.0d + ((180.0d * angle) / 3.141592653589793d)), (float) ((180.0d * length) / 3.141592653589793d), false, paint);
        PointF checkPoint = new PointF();
        checkPoint.set(position);
        checkPoint.x = (float) (((double) checkPoint.x) + (Math.cos(angle + length) * radius));
        checkPoint.y = (float) (((double) checkPoint.y) + (Math.sin(angle + length) * radius));
        // The arrowhead's tilt relative to the end direction flips with the sign of the sweep.
        if (length > 0.0d) {
            drawArrowHead(checkPoint, 0.0d, (angle + length) - 1.6534698176788385d, paint);
        } else {
            drawArrowHead(checkPoint, 0.0d, (angle + length) + 1.6534698176788385d, paint);
        }
    }

    final void drawVectorAt(PointF position, double length, double angle, Paint paint) {
        drawPolarLine((double) position.x, (double) position.y, length, angle, paint);
    }

    final void drawSegmentBetween(PointF point1, PointF point2, Paint paint) {
        drawSegment(paint, (double) point1.x, (double) point1.y, (double) point2.x, (double) point2.y);
    }

    /**
     * Draws only the edge point2–point3 as a plain line, with no hand-drawn jitter. If fillAlpha >
     * 0, it then fills the quadrilateral point1→point4 in the paint's colour at that alpha
     * (0–255). The fill uses a new Paint, so the caller's paint keeps its style and alpha.
     */
    final void drawShadedQuad(PointF point1, PointF point2, PointF point3, PointF point4, Paint paint, int fillAlpha) {
        Point p2 = toScreenPoint(point2);
        Point p3 = toScreenPoint(point3);
        this.canvas.drawLine((float) p2.x, (float) p2.y, (float) p3.x, (float) p3.y, paint);
        if (fillAlpha > 0) {
            Point p1 = toScreenPoint(point1);
            Point p4 = toScreenPoint(point4);
            Path path = new Path();
            path.moveTo((float) p1.x, (float) p1.y);
            path.lineTo((float) p2.x, (float) p2.y);
            path.lineTo((float) p3.x, (float) p3.y);
            path.lineTo((float) p4.x, (float) p4.y);
            path.close();
            Paint fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(paint.getColor());
            fillPaint.setAlpha(fillAlpha);
            this.canvas.drawPath(path, fillPaint);
        }
    }

    /**
     * Draws text whose baseline starts at world (x, y) and turns counter-clockwise by angle
     * radians; the rotation is negated because screen y points down. save/restore confines the
     * rotation to this text. The finally block restores the text size, but the typeface set here,
     * either the hand font or null, stays on the paint.
     */
    final void drawRotatedText(String text, double x, double y, double angle, Paint paint) {
        float originalSize = paint.getTextSize();
        try {
            if (FrameHelper.document.showHanddrawing_save) {
                applyHandFont(paint);
                // Hand-drawn text is enlarged by 7·FrameHelper.scale over the caller's size.
                paint.setTextSize((7.0f * FrameHelper.scale) + originalSize);
            } else {
                paint.setTypeface(null);
            }
            Point screenPoint = toScreen(x, y);
            this.canvas.save();
            this.canvas.rotate((float) (-((180.0d * angle) / 3.141592653589793d)), (float) screenPoint.x, (float) screenPoint.y);
            this.canvas.drawText(text, (float) screenPoint.x, (float) screenPoint.y, paint);
            this.canvas.restore();
        } finally {
            paint.setTextSize(originalSize);
        }
    }

    final void drawTextAt(String text, PointF position, double angle, Paint paint) {
        // Forces FILL so glyphs are not drawn as outlines; the style stays set on the caller's
        // paint.
        paint.setStyle(Paint.Style.FILL);
        drawRotatedText(text, (double) position.x, (double) position.y, angle, paint);
    }

    /**
     * (x, y) is the top-left corner in world units, with y up. The top and left edges run from
     * that corner, and the bottom and right edges run back from the opposite corner using negative
     * lengths. Each edge is a separate segment and jitters on its own.
     */
    final void drawRect(double x, double y, double width, double height, Paint paint) {
        drawPolarLine(x, y, width, 0.0d, paint);
        drawPolarLine(x, y, height, -1.5707963267948966d, paint);
        drawPolarLine(x + width, y - height, -width, 0.0d, paint);
        drawPolarLine(x + width, y - height, -height, -1.5707963267948966d, paint);
    }

    /**
     * The tip sits at checkPoint, and a shaft of the given length runs from it along angle. Two
     * barbs of 8·FrameHelper.scale pixels leave the tip at angle ± π/10. For a negative length the
     * shaft runs the other way, so the barbs turn by π to lie beside it. drawArc passes length 0
     * to draw barbs only.
     */
    final void drawArrowHead(PointF checkPoint, double length, double angle, Paint paint) {
        drawVectorAt(checkPoint, length, angle, paint);
        double angleCorrect = 0.0d;
        if (length < 0.0d) {
            angleCorrect = 3.141592653589793d;
        }
        drawVectorAt(checkPoint, (8.0d * FrameHelper.scale) / this.scale, (angle - 0.3141592653589793d) + angleCorrect, paint);
        drawVectorAt(checkPoint, (8.0d * FrameHelper.scale) / this.scale, (0.3141592653589793d + angle) + angleCorrect, paint);
    }

    /**
     * Delegates to drawCircle with size as the radius; strokeWidth keeps the meaning it has in
     * drawCircle.
     */
    final void drawLineAt(PointF position, double size, double strokeWidth, Paint paint) {
        drawCircle((double) position.x, (double) position.y, size, strokeWidth, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stored first so that every helper below, and any later helper call, paints on this
        // canvas.
        this.canvas = canvas;
        // Any exception below is caught and ignored, leaving the frame partly drawn.
        try {
            if (this.bitmap != null) {
                // The bitmap is stretched to the full view width, with its height scaled to keep
                // the aspect ratio, and anchored at the top.
                canvas.drawBitmap(this.bitmap, null, new Rect(0, 0, getWidth(), getWidth() * this.bitmap.getHeight() / this.bitmap.getWidth()), new Paint());
            } else {
                canvas.drawColor(ColorSettings.colorBackground);
            }
            double modelwidth = ((double) getWidth()) / this.scale;
            // Starts at 0.001/lengthFactor; the gap in pixels is tickspacing·scale. Example: scale
            // 1000 and lengthFactor 1 give 1 px, then 10 px, then 100 px, so 0.1 is used.
            double step = 0.001d / FrameHelper.lengthFactor;
            // grow the tick spacing by decades until ticks are at least 20 pixels apart
            while (true) {
                double tickspacing = step;
                if (getWidth() / (modelwidth / tickspacing) < 20.0d) {
                    step = 10.0d * tickspacing;
                } else {
                    // The visible height in world units follows from the view's aspect ratio.
                    double modelheight = ((double) getHeight() / getWidth()) * modelwidth;
                    this.visibleRect.left = (float) (this.originX - (modelwidth / 2.0d));
                    this.visibleRect.right = (float) (this.originX + (modelwidth / 2.0d));
                    this.visibleRect.top = (float) (this.originY - (modelheight / 2.0d));
                    this.visibleRect.bottom = (float) (this.originY + (modelheight / 2.0d));
                    if (FrameHelper.document.showGrid_save) {
                        this.linePaint.setColor(ColorSettings.colorGrid);
                        this.linePaint.setStrokeWidth(3.0f);
                        // Heavier lines mark world y = 0 and x = 0 across the whole view.
                        drawPolarLine(this.originX - (modelwidth / 2.0d), 0.0d, modelwidth, 0.0d, this.linePaint);
                        drawPolarLine(0.0d, this.originY - (modelheight / 2.0d), modelheight, 1.5707963267948966d, this.linePaint);
                        this.linePaint.setColor(ColorSettings.colorGrid);
                        // Width 0 is Android's hairline stroke, one pixel wide at any scale.
                        this.linePaint.setStrokeWidth(0.0f);
                        // Grid lines start at the multiple of tickspacing nearest the left edge
                        // and run past the right edge. Labels show the value times lengthFactor,
                        // with two decimals when the spacing is below 1 and as integers otherwise.
                        double xx = ((double) Math.round((this.originX - ((FrameHelper.lengthFactor * modelwidth) / 2.0d)) / tickspacing)) * tickspacing;
                        while (true) {
                            double xx2 = xx;
                            if (xx2 > this.originX + ((modelwidth / 2.0d) * FrameHelper.lengthFactor)) {
                                break;
                            }
                            drawPolarLine(xx2, this.originY - (modelheight / 2.0d), modelheight, 1.5707963267948966d, this.linePaint);
                            if (tickspacing < 1.0d) {
                                drawRotatedText(this.formatDecimal.format(FrameHelper.lengthFactor * xx2), xx2, (this.originY - (modelheight / 2.0d)) + (10.0d / this.scale), 1.5707963267948966d, this.linePaint);
                            } else {
                                drawRotatedText(this.formatInteger.format(FrameHelper.lengthFactor * xx2), xx2, (this.originY - (modelheight / 2.0d)) + (10.0d / this.scale), 1.5707963267948966d, this.linePaint);
                            }
                            xx = xx2 + tickspacing;
                        }
                        double yy = ((double) Math.round((this.originY - ((FrameHelper.lengthFactor * modelheight) / 2.0d)) / tickspacing)) * tickspacing;
                        while (true) {
                            double yy2 = yy;
                            if (yy2 > this.originY + ((modelheight / 2.0d) * FrameHelper.lengthFactor)) {
                                break;
                            }
                            drawPolarLine(this.originX - (modelwidth / 2.0d), yy2, modelwidth, 0.0d, this.linePaint);
                            if (tickspacing < 1.0d) {
                                drawRotatedText(this.formatDecimal.format(FrameHelper.lengthFactor * yy2), (this.originX - (modelwidth / 2.0d)) + (10.0d / this.scale), yy2, 0.0d, this.linePaint);
                            } else {
                                drawRotatedText(this.formatInteger.format(FrameHelper.lengthFactor * yy2), (this.originX - (modelwidth / 2.0d)) + (10.0d / this.scale), yy2, 0.0d, this.linePaint);
                            }
                            yy = yy2 + tickspacing;
                        }
                    }
                    if (FrameHelper.showAxes) {
                        // The axis marker's origin is the world point 10·FrameHelper.scale pixels
                        // in from the bottom-left corner, rounded on a 0.01 grid; its arrows are
                        // 50·FrameHelper.scale pixels long.
                        PointF scorig = snapToGrid(10.0d * FrameHelper.scale, (((double) getHeight()) * 1.0d) - (10.0d * FrameHelper.scale), 0.01d);
                        this.linePaint.setStrokeWidth(3.0f);
                        this.linePaint.setColor(ColorSettings.colorResultsRx);
                        drawVectorAt(scorig, (50.0d * FrameHelper.scale) / this.scale, 0.0d, this.linePaint);
                        this.linePaint.setStrokeWidth(1.0f);
                        this.linePaint.setTextSize(12.0f * FrameHelper.scale);
                        // Axis letters are placed in screen pixels directly on the canvas, not
                        // through toScreen.
                        canvas.drawText("x", 53.0f * FrameHelper.scale, getHeight() - (13.0f * FrameHelper.scale), this.linePaint);
                        this.linePaint.setStrokeWidth(3.0f);
                        this.linePaint.setColor(ColorSettings.colorResultsRz);
                        drawVectorAt(scorig, (50.0d * FrameHelper.scale) / this.scale, 1.5707963267948966d, this.linePaint);
                        this.linePaint.setStrokeWidth(1.0f);
                        this.linePaint.setTextSize(12.0f * FrameHelper.scale);
                        canvas.drawText("z", 13.0f * FrameHelper.scale, getHeight() - (53.0f * FrameHelper.scale), this.linePaint);
                        return;
                    }
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getAction() is compared unmasked against 0 (ACTION_DOWN), 2 (ACTION_MOVE) and 1
        // (ACTION_UP). Secondary-pointer down and up events carry index bits and match none of
        // them. The method always returns true, so the view consumes every touch.
        int iAct = event.getAction();
        if (iAct == 0) {
            this.lastTouchPoint.x = event.getX();
            this.lastTouchPoint.y = event.getY();
            this.touchDownPoint.set(event.getX(0), event.getY(0));
            // worldPointsPrev[0] now aliases the previous anchor object, which the next line
            // replaces rather than mutates.
            this.worldPointsPrev[0] = this.anchorPoints[0];
            // Two versions of the down point are kept: anchorPoints[0] snapped to the preference
            // grid, and anchorPointsPrev[0] on a 1e-5 grid, which is effectively exact.
            // worldPoints[0] and worldPointsCurrent[0] receive copies of them.
            this.anchorPoints[0] = snapToGrid((double) event.getX(), (double) event.getY(), 0.5d);
            this.worldPoints[0].set(this.anchorPoints[0]);
            this.anchorPointsPrev[0] = snapToGrid((double) event.getX(), (double) event.getY(), 1.0E-5d);
            this.worldPointsCurrent[0].set(this.anchorPointsPrev[0]);
            this.multiTouch = false;
        }
        if (iAct == 2) {
            this.lastMovePoint.x = this.lastTouchPoint.x;
            this.lastMovePoint.y = this.lastTouchPoint.y;
            this.lastTouchPoint.x = event.getX();
            this.lastTouchPoint.y = event.getY();
            // On each move the previous snapped point is kept, and the new grid-snapped and
            // near-exact positions replace the slot objects.
            this.worldPointsPrev[0] = this.worldPoints[0];
            this.worldPoints[0] = snapToGrid((double) event.getX(), (double) event.getY(), 0.5d);
            this.worldPointsCurrent[0] = snapToGrid((double) event.getX(), (double) event.getY(), 1.0E-5d);
            if (event.getPointerCount() >= 2) {
                this.multiTouch = true;
                try {
                    // getHistoricalX/Y throw when the batch holds no history; the catch then skips
                    // the zoom for this event.
                    this.anchorPointsPrev[1] = snapToGrid((double) event.getHistoricalX(1, 0), (double) event.getHistoricalY(1, 0), 1.0E-5d);
                    this.worldPointsCurrent[1] = snapToGrid((double) event.getX(1), (double) event.getY(1), 1.0E-5d);
                    this.anchorPoints[0].set(this.anchorPointsPrev[0]);
                    this.anchorPoints[1] = new PointF(this.anchorPointsPrev[1].x, this.anchorPointsPrev[1].y);
                    this.worldPointsPrev[0] = this.worldPoints[0];
                    this.worldPointsPrev[1] = this.worldPoints[1];
                    this.worldPoints[0] = snapToGrid((double) event.getX(0), (double) event.getY(0), 1.0E-5d);
                    this.worldPoints[1] = snapToGrid((double) event.getX(1), (double) event.getY(1), 1.0E-5d);
                    // The zoom factor is the current distance between the two fingers divided by
                    // the distance from pointer 0's down position to pointer 1's oldest sample in
                    // this batch. The midpoint of the current near-exact points stays fixed on
                    // screen.
                    zoomAt(new PointF((this.worldPointsCurrent[1].x + this.worldPointsCurrent[0].x) / 2.0f, (this.worldPointsCurrent[1].y + this.worldPointsCurrent[0].y) / 2.0f), FrameHelper.distance(this.anchorPointsPrev[0], this.anchorPointsPrev[1]), FrameHelper.distance(this.worldPoints[0], this.worldPoints[1]));
                } catch (Exception e) {
                }
                return true;
            }
        }
        if (iAct == 1) {
            // Only the grid-snapped release position is stored; touchDownPoint and lastTouchPoint
            // stay as they were.
            this.releasePoint = snapToGrid((double) event.getX(), (double) event.getY(), 0.5d);
        }
        return true;
    }
}
