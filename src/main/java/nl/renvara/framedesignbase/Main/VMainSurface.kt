/*
 * Shows the project's viewport on a SurfaceView and turns touch gestures into viewport moves,
 * selection updates and menu changes on the owning AMain. The inner RenderThread draws a frame
 * only while its running flag is set, and run() clears the flag after each frame, so each call to
 * invalidate() or surfaceCreated() gives a single redraw. The surfaceHolder monitor guards touch
 * handling, size changes, screenshots and frame drawing, while the separate lock object guards the
 * running flag. Surface callbacks, touch handling and drawing all go through myActivity, so it
 * must be assigned before the surface is created or touched.
 */
package nl.renvara.framedesignbase.Main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.TextView

import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.util.Locale

import prefs.AppPrefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import project.ProjectStore

class VMainSurface(ct: Context, attrs: AttributeSet) : SurfaceView(ct, attrs), SurfaceHolder.Callback, CoroutineScope by MainScope() {
    // reference to the activity
    lateinit var myActivity: AMain
    /**
     * Set back to false together with startedZooming when ACTION_UP arrives during a zoom.
     */
    protected var startedZooming = false
    protected var startedPanning = false
    private var context: Context? = null
    private var textView: TextView? = null
    /**
     * The first size change resets the project view, and later ones only redraw.
     */
    private var firstSurfaceChange = true

    // the thread that does all the work
    val thread: RenderThread

    /**
     * If the render thread is not alive, run() is called directly on the calling thread; it draws
     * one frame and returns once running is cleared.
     */
    override fun invalidate() {
        if (isInEditMode) {
            return
        }

        if (!thread.isAlive) {
            thread.setRunning(true)
            thread.run()
        }

        super.invalidate()
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return thread.handleTouch(motionEvent)
    }

    /**
     * The size is given to the viewport before resetView, so the reset works with the new screen
     * dimensions.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        thread.setSize(width, height)
        if (firstSurfaceChange) {
            myActivity.getSession().getProject().resetView()
            firstSurfaceChange = false
        } else {
            invalidate()
        }
    }

    /**
     * Thread.start throws when the thread was already started, for example when the surface is
     * created again; that exception is swallowed here.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            thread.setRunning(true)
            thread.start()
        } catch (ignored: Exception) {
        }

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // tells thread to stop
        var retry = true
        thread.setRunning(false)
        // join is retried after each interruption until the render thread has really ended.
        while (retry) {
            try {
                thread.join()
                retry = false

            } catch (ignored: InterruptedException) {
            }

        }
    }

    fun saveScreenshot(fileLocation: String) {
        thread.writeScreenshot(fileLocation)
    }

    fun captureBase64(): String {
        return thread.encodeScreenshot()
    }

    /**
     * Shows or hides textView and sets its text from the message data keys "viz" and "text".
     */
    class ViewUpdateHandler(private val textView: TextView?) : Handler() {
        override fun handleMessage(msg: Message) {
            if (textView != null) textView.visibility = msg.data.getInt("viz")
            if (textView != null) textView.text = msg.data.getString("text")
        }
    }

    inner class RenderThread(private val surfaceHolder: SurfaceHolder, context: Context, private val handler: Handler) : Thread() {
        /**
         * Time of the last touch with three or more pointers, which blocks ordinary touches for
         * 100 ms afterwards.
         */
        private var lastMultiTouchTime: Long = 0
        private val lock = Any()
        /**
         * Starts at 1 rather than 0 so that a screenshot taken before setSize still gets a valid
         * bitmap size.
         */
        private var canvasWidth = 1
        private var canvasHeight = 1
        private var running: Boolean = false

        init {
            this@VMainSurface.context = context
        }

        /**
         * A null canvas, a renderer that is not a CanvasRenderer or any drawing failure lands in
         * the catch and skips the frame, so onFrameDrawn runs only after a successful draw.
         */
        private fun drawFrame(canvas: Canvas?) {
            try {
                (myActivity.getSession().getProject().getViewport().getRenderer() as CanvasRenderer).draw(canvas!!)
                myActivity.getSession().getProject().onFrameDrawn()
            } catch (ignored: Exception) {
            }

        }

        fun handleTouch(motionEvent: MotionEvent): Boolean {
            synchronized(surfaceHolder) {
                if (motionEvent.pointerCount < 3) {
                    // For example, a three-finger touch at t=1000 makes a touch at t=1050 (1000 >
                    // 950) only reset the view, while one at t=1150 (1000 > 1050 is false) is
                    // handled normally.
                    if (lastMultiTouchTime > System.currentTimeMillis() - 100) {
                        myActivity.getSession().getProject().resetView()
                        return true
                    }

                    val action = motionEvent.action
                    try {
                        // During a zoom only ACTION_UP is handled, and it ends both the zoom and
                        // the pan state.
                        if (!startedZooming) {
                            when (action) {
                                MotionEvent.ACTION_DOWN -> {
                                    myActivity.getSession().getProject().getViewport().onTouchDown(motionEvent.x.toInt(), motionEvent.y.toInt())
                                    return true
                                }
                                MotionEvent.ACTION_MOVE -> {
                                    if (motionEvent.pointerCount > 1)
                                        // The second pointer's position is passed for two-finger
                                        // moves, and 0, 0 stands in for it with one finger.
                                        myActivity.getSession().getProject().getViewport().onTouchMove(motionEvent.x.toInt(), motionEvent.y.toInt(), motionEvent.getX(1).toInt(), motionEvent.getY(1).toInt())
                                    else
                                        myActivity.getSession().getProject().getViewport().onTouchMove(motionEvent.x.toInt(), motionEvent.y.toInt(), 0, 0)
                                    return true
                                }
                                MotionEvent.ACTION_UP -> {
                                    myActivity.getSession().getProject().getViewport().onTouchUp(motionEvent.x.toInt(), motionEvent.y.toInt())
                                    // The menu is chosen in this order: selection menu if anything
                                    // is selected, then, in add mode, the pending menu or the add
                                    // menu, and otherwise the default menu.
                                    if (motionEvent.pointerCount == 1) {
                                        // A lift that ends a pan or zoom, or happens in add mode,
                                        // leaves the selection unchanged.
                                        if (!myActivity.getSession().getProject().getViewport().isPanning() && !myActivity.getSession().getProject().getViewport().isZooming()) {
                                            if (!myActivity.getSession().getProject().isAddMode()) {
                                                ProjectStore.updateSelection(myActivity.getSession().getProject())
                                            }
                                        }
                                        if (myActivity.getSession().getProject().getSelection().size > 0)
                                            myActivity.showSelectionMenu()
                                        else if (myActivity.getSession().getProject().isAddMode())
                                            if (myActivity.getSession().getProject().getPendingElement() != null)
                                                myActivity.showPendingMenu()
                                            else
                                                myActivity.showAddMenu()
                                        else
                                            myActivity.showDefaultMenu()
                                    }
                                    return true
                                }
                            }
                        } else if (action == MotionEvent.ACTION_UP) {
                            startedZooming = false
                            startedPanning = startedZooming
                            invalidate()
                        }
                    } catch (e: Exception) {
                        // Exceptions are swallowed and the event is still reported as consumed.
                        return true
                    } finally {
                        // Runs after every return inside the try as well, so each handled touch
                        // ends in a redraw.
                        invalidate()
                    }
                } else {
                    // Three or more pointers always reset the view and start the 100 ms guard
                    // window.
                    myActivity.getSession().getProject().resetView()
                    invalidate()
                    lastMultiTouchTime = System.currentTimeMillis()
                }
            }
            return true
        }

        fun writeScreenshot(fileLocation: String) {
            synchronized(surfaceHolder) {
                // Renders into an off-screen bitmap the size of the current surface instead of
                // reading the screen, under the same monitor as drawing and resizing.
                val bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
                drawFrame(Canvas(bitmap))

                try {
                    // The file is overwritten rather than appended to, and write errors are
                    // swallowed, leaving no file or a partial one.
                    FileOutputStream(fileLocation, false).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                    }
                } catch (e: Exception) {
                }
            }
        }
        fun encodeScreenshot(): String {
            synchronized(surfaceHolder) {
                val bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
                drawFrame(Canvas(bitmap))

                try {
                    val baos = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    val bytes = baos.toByteArray()
                    baos.flush()
                    baos.close()
                    // Base64.DEFAULT breaks the output into lines, so callers get a multi-line
                    // string.
                    return Base64.encodeToString(bytes, Base64.DEFAULT)
                } catch (e: Exception) {
                    return ""
                }
            }
        }

        /**
         * run() calls this while already holding lock, which is allowed because Kotlin
         * synchronized blocks are reentrant.
         */
        fun setRunning(b: Boolean) {
            synchronized(lock) {
                running = b
            }
        }

        /**
         * Updated under surfaceHolder so that a screenshot never sees a width from one size and a
         * height from another.
         */
        fun setSize(width: Int, height: Int) {
            synchronized(surfaceHolder) {
                canvasWidth = width
                canvasHeight = height

                myActivity.getSession().getProject().getViewport().setScreenWidth(canvasWidth)
                myActivity.getSession().getProject().getViewport().setScreenHeight(canvasHeight)
            }
        }

        override fun run() {
            // Normally loops once, because a successful pass clears running; it keeps going only
            // while lockCanvas keeps failing to reach the running check.
            while (running) {
                var canvas: Canvas? = null
                try {
                    canvas = surfaceHolder.lockCanvas(null)
                    // The monitors are always taken in this order, surfaceHolder first and then
                    // lock.
                    synchronized(surfaceHolder) {
                        synchronized(lock) {
                            // running is checked again under lock because surfaceDestroyed may
                            // clear it while this thread waits for the canvas.
                            if (running) {
                                drawFrame(canvas)
                                setRunning(false)
                            }
                        }
                    }
                } finally {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas)
                    }
                }
            }
        }
    }

    init {
        if (isInEditMode) {
            throw Exception("")
        }
        // This view receives its own surface lifecycle callbacks, which start and stop the render
        // thread.
        holder.addCallback(this)

        // create thread only; it's started in surfaceCreated()
        val handler = ViewUpdateHandler(textView)
        thread = RenderThread(holder, ct, handler)

        // true when running FrameDesign
        val ctLower = getContext().packageName.lowercase(Locale.US)
        // The flag depends only on whether the package name contains "framedesign", ignoring case.
        AppPrefs.setFrameDesign((ctLower.contains("framedesign")))

        isFocusable = true
    }


}
