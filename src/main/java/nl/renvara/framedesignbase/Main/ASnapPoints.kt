/*
 * Lets the user pick a snap-points mode from a spinner. The spinner starts at the position stored
 * under KeyboardHelper.snapKey, or 0 if none is stored. Choosing a different mode updates
 * AppPrefs.snapPointsMode, stores it, shows a toast and closes the screen.
 */
package nl.renvara.framedesignbase.Main

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.Toast
import androidx.preference.PreferenceManager
import base.BaseActivity
import base.LayoutIds
import base.StringIds
import base.ViewIds
import settings.AppPrefs
import util.KeyboardHelper

class ASnapPoints : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activitySnapPoints)

        // The selection is set before the listener is attached. A spinner can still report its
        // starting selection once it is laid out.
        findViewById<Spinner>(ViewIds.spinnerSnapPoints).setSelection(PreferenceManager.getDefaultSharedPreferences(this).getInt(KeyboardHelper.snapKey, 0))
        findViewById<Spinner>(ViewIds.spinnerSnapPoints).onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View, position: Int, id: Long) {
                // Only a position different from the current AppPrefs mode is acted on. Reporting
                // the same mode again neither toasts, saves nor closes the screen.
                if (AppPrefs.snapPointsMode != position) {
                    Toast.makeText(this@ASnapPoints.applicationContext, StringIds.snapPointsChanged, Toast.LENGTH_SHORT).show()
                    AppPrefs.snapPointsMode = position
                    val editor = PreferenceManager.getDefaultSharedPreferences(this@ASnapPoints).edit()
                    editor.putInt(KeyboardHelper.snapKey, position)
                    editor.apply()
                    finish()
                }
            }
            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }
    }
}
