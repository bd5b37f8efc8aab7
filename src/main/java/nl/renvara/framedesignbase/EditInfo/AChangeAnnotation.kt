package nl.renvara.framedesignbase.EditInfo

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import base.BaseActivity
import base.LayoutIds
import base.ViewIds
import kotlin.math.PI
import model.Annotation
import nl.renvara.framedesignbase.MyApp
import storage.ProjectStore
import units.UnitSettings
import util.AppPrefs

/**
 * Edits the repository's current annotation; previous and next walk its linked neighbours.
 */
class AChangeAnnotation : BaseActivity() {
    var views: MutableMap<Int, View> = LinkedHashMap()
    private var repository = MyApp.component().projects().repository()
    private var annotation:Annotation? = null

    /**
     * Width and height are shown multiplied by the unit factor; the angle is stored in radians and
     * shown in degrees, e.g. π/2 shows as 90.
     */
    private fun populateViews() {
        // Fills the views with the values of the current annotation
        (findView(ViewIds.editAnnotationWidth) as EditText).setText(AppPrefs.formatNumber(annotation!!.width * UnitSettings.unitFactor(), AppPrefs.getNumberFormat()))
        (findView(ViewIds.textWidthUnit) as TextView).text = UnitSettings.unitLabel()
        (findView(ViewIds.editAnnotationHeight) as EditText).setText(AppPrefs.formatNumber(annotation!!.height * UnitSettings.unitFactor(), AppPrefs.getNumberFormat()))
        (findView(ViewIds.textHeightUnit) as TextView).text = UnitSettings.unitLabel()
        (findView(ViewIds.editAnnotationAngle) as EditText).setText(AppPrefs.formatNumber(annotation!!.angle * 180 / PI, AppPrefs.getNumberFormat()))
        (findView(ViewIds.editAnnotationNote) as EditText).setText(annotation!!.note)
        (findView(ViewIds.buttonPreviousAnnotation) as ImageButton).visibility = View.VISIBLE
        if(annotation!!.prevId == null) (findView(ViewIds.buttonPreviousAnnotation) as ImageButton).visibility = View.INVISIBLE
        (findView(ViewIds.buttonNextAnnotation) as ImageButton).visibility = View.VISIBLE
        if(annotation!!.nextId == null) (findView(ViewIds.buttonNextAnnotation) as ImageButton).visibility = View.INVISIBLE
    }

    private fun onSaveClick(view: View) {
        if (!saveValues()) return
        // Clears the current annotation before closing.
        repository.moveTo(null)
        finish()
    }

    private fun onPrevClick(view: View) {
        if(annotation != null) {
            // Edits are saved into the annotation being left before moving; if they can't be
            // saved, the screen stays on it.
            if(!saveValues()) return
            repository.moveTo(annotation!!.prevId)
            if(repository.currentAnnotation() != null) {
                annotation = repository.currentAnnotation()
                populateViews()
            }
        }

    }

    private fun onNextClick(view: View) {
        if(annotation != null) {
            if(!saveValues()) return
            repository.moveTo(annotation!!.nextId)
            if(repository.currentAnnotation() != null) {
                annotation = repository.currentAnnotation()
                populateViews()
            }
        }
    }

    private fun saveValues(): Boolean {
        // This function validates and saves the values populated in the view
        try {
            // Inverse of populateViews, e.g. 90 degrees becomes π/2. Width and height are assigned
            // only once the angle has parsed too, so a failing field changes nothing.
            val width = AppPrefs.parseNumber((findView(ViewIds.editAnnotationWidth) as EditText).text.toString()) / UnitSettings.unitFactor()
            val height = AppPrefs.parseNumber((findView(ViewIds.editAnnotationHeight) as EditText).text.toString()) / UnitSettings.unitFactor()
            annotation!!.angle = AppPrefs.parseNumber((findView(ViewIds.editAnnotationAngle) as EditText).text.toString()) * PI / 180
            annotation!!.width = width
            annotation!!.height = height
            annotation!!.note = (findView(ViewIds.editAnnotationNote) as EditText).text.toString()
        } catch (e : Exception)
        {// a value that can't be parsed is reported and the screen stays open
            Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
            return false
        }
        MyApp.commit()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.changeAnnotation )

        // Without a current annotation there is nothing to edit; the return skips wiring the
        // buttons.
        if (repository.currentAnnotation() != null) {
            annotation = repository.currentAnnotation()
            populateViews()
        } else {
            finish()
            return
        }

        (findView(ViewIds.buttonOk) as Button).setOnClickListener {
            onSaveClick(it)

        }
        (findView(ViewIds.buttonPreviousAnnotation) as ImageButton).setOnClickListener {
            onPrevClick(it)
        }
        (findView(ViewIds.buttonNextAnnotation) as ImageButton).setOnClickListener {
            onNextClick(it)
        }


    }


    // Autosave when the activity is being stopped
    override fun onStop() {
        // Autosave current document
        ProjectStore.save(repository)
        super.onStop()

    }

    // Looks up a view by id, caching the result
    fun findView(id: Int): View? {
        var view = views[id]
        // A missing view is not cached, so later lookups try again.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                views[id] = view
            }
        }
        return view
    }

}
