/*
 * Shows a multi-page intro in a ViewFlipper that the user moves through by swiping horizontally. A
 * progress bar shows how far through the pages the user is, and the finish button is revealed once
 * the last page is reached. The analytics checkbox is saved to shared preferences under
 * "op_sendAnalytics" on every change. touchStartX carries the finger's x position from the down
 * event to the up event of the same swipe.
 */
package nl.renvara.framedesignbase.Main

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.ViewFlipper
import androidx.preference.PreferenceManager
import base.AnimIds
import base.LayoutIds
import base.ViewIds

class AWizard : Activity() {
    /**
     * Set on ACTION_DOWN and compared with the x of ACTION_UP to choose the swipe direction.
     */
    private var touchStartX = 0f

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityWizard)

        // Defaults to true when no value has been stored yet.
        val sendAnalytics = PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean("op_sendAnalytics", true)
        findViewById<CheckBox>(ViewIds.checkBoxSendAnalytics).isChecked = sendAnalytics

        // The listener ignores its arguments and reads the checkbox again, writing the new state
        // each time it changes.
        findViewById<CheckBox>(ViewIds.checkBoxSendAnalytics).setOnCheckedChangeListener { _, _ ->
            val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
            editor.putBoolean("op_sendAnalytics", findViewById<CheckBox>(ViewIds.checkBoxSendAnalytics).isChecked)
            editor.apply()
        }

        findViewById<Button>(ViewIds.buttonFinish).setOnClickListener { finish() }
        // INVISIBLE keeps the button's space in the layout, so revealing it later does not shift
        // the page.
        findViewById<Button>(ViewIds.buttonFinish).visibility = View.INVISIBLE

        val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
        val viewFlipper = findViewById<ViewFlipper>(ViewIds.viewFlipper)

        // The 1.0f forces float division. On the first of four pages, (0 + 1) / 4 * 100 gives 25.
        // Integer division would give 0 on every page but the last.
        val progress = (viewFlipper.indexOfChild(viewFlipper.currentView) + 1) * 1.0f / viewFlipper.childCount * 100
        progressBar.progress = progress.toInt()

        val animationDuration = 700
        @Suppress("UNUSED_VARIABLE") val animationIn = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left).setDuration(animationDuration.toLong())
        @Suppress("UNUSED_VARIABLE") val animationOut = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right).setDuration(animationDuration.toLong())

        // The next animations are used for a leftward swipe and the previous animations for a
        // rightward swipe.
        val inLeft = AnimationUtils.loadAnimation(this, AnimIds.nextIn)
        val outLeft = AnimationUtils.loadAnimation(this, AnimIds.nextOut)
        val inRight = AnimationUtils.loadAnimation(this, AnimIds.previousIn)
        val outRight = AnimationUtils.loadAnimation(this, AnimIds.previousOut)

        // Swipe right shows the previous page, swipe left the next one
        viewFlipper.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> touchStartX = event.x
                MotionEvent.ACTION_UP -> {
                    val currentX = event.x
                    // If the down and up x values are equal, neither branch runs and the page
                    // stays the same. ViewFlipper wraps around from the last page to the first,
                    // and from the first to the last.
                    if (touchStartX < currentX) {
                        viewFlipper.inAnimation = inRight
                        viewFlipper.outAnimation = outRight
                        viewFlipper.showPrevious()
                    }
                    if (touchStartX > currentX) {
                        viewFlipper.inAnimation = inLeft
                        viewFlipper.outAnimation = outLeft
                        viewFlipper.showNext()
                    }
                }
            }
            // This check runs on every touch event, including moves. Once the finish button is
            // shown, nothing here hides it again.
            val index = viewFlipper.indexOfChild(viewFlipper.currentView)
            if (index == viewFlipper.childCount - 1) {
                findViewById<Button>(ViewIds.buttonFinish).visibility = View.VISIBLE
            }
            val barProgress = (viewFlipper.indexOfChild(viewFlipper.currentView) + 1) * 1.0f / viewFlipper.childCount * 100
            progressBar.progress = barProgress.toInt()
            // Returning true consumes the event. Without that, a view that ignores ACTION_DOWN
            // gets no ACTION_UP, and swipes would never be detected.
            true
        }
    }
}
