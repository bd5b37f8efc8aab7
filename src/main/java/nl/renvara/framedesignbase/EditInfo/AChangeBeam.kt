/*
 * Edits one beam of the current project at a time: the first selected beam is loaded into the
 * form, and the previous and next buttons walk along the beam chain. loadValues copies beam data
 * into the views. saveValues writes the name, active flag and length back, then commits the
 * project. The stiffness fields bypass saveValues: their listeners write to the beam at once and
 * reload, while loadValues detaches those listeners whenever it sets a value. Node, profile and
 * material edits open other activities through result launchers, and returning from any of them
 * reloads the form.
 */
package nl.renvara.framedesignbase.EditInfo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.PreferenceManager
import g9.Beam
import nl.renvara.framedesignbase.MyApp
import t8.LayoutIds
import t8.StringIds
import t8.ViewIds
import u8.BaseActivity
import z8.ProjectStore
import kotlin.math.abs

class AChangeBeam : BaseActivity() {
    /** ------------------------------------------------------------------------------------------- */
    /** view and data properties */
    /** ------------------------------------------------------------------------------------------- */
    private var beam: Beam? = null
    /**
     * Cache of views by id, filled lazily by getView so that the many lookups in loadValues skip
     * findViewById.
     */
    val views: MutableMap<Int, View> = mutableMapOf()
    /**
     * Only non-null results are cached, so an id missing from the layout is searched again on
     * every call and returns null, and the casts at the call sites then throw.
     */
    fun getView(id: Int): View? = views[id] ?: findViewById<View>(id)?.also { views[id] = it }
    /**
     * Fetched once when the activity object is built, so every handler and launcher works on the
     * same project instance.
     */
    private val project = MyApp.Companion.getDocument().getEditor().getProject()

    /** ------------------------------------------------------------------------------------------- */
    /** event handlers */
    /** ------------------------------------------------------------------------------------------- */
    private val bendingStiffnessListener = object: LL_LabelInputAndDimension.OnValueChangedListener {
        override fun onValueChanged(d: Double) {
            // The input is in display units and the beam stores bending stiffness divided by 1e9,
            // so an entry of 2.5e9 is stored as 2.5; loadValues multiplies it back for display.
            this@AChangeBeam.beam!!.setBendingStiffness((getView(ViewIds.H1) as LL_LabelInputAndDimension).getValue(true, false) / 1_000_000_000.0)
            // Reloading does not re-enter this listener, because loadValues detaches both
            // listeners around each setValue call.
            loadValues()
            return
        }
    }
    private val axialStiffnessListener = object: LL_LabelInputAndDimension.OnValueChangedListener {
        override fun onValueChanged(d: Double) {
            // Axial stiffness uses a factor of 1000 instead: an entry of 3000 is stored as 3.0.
            this@AChangeBeam.beam!!.setAxialStiffness((getView(ViewIds.G1) as LL_LabelInputAndDimension).getValue(true, false) / 1_000.0)
            // Reloading updates the default marker in the label and the profile and material
            // captions, which depend on whether both stiffness values still equal their defaults.
            loadValues()
            return
        }
    }

    /** ------------------------------------------------------------------------------------------- */
    /**  activity events */
    /** ------------------------------------------------------------------------------------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every id cast below must exist in this layout with the matching view type; otherwise the
        // cast throws and the catch closes the activity.
        this.setContentView(LayoutIds.i)

        try {
            // edit the first selected beam
            this.beam = this.project.getSelectedBeams()[0]
            // Besides filling the form, loadValues narrows the project selection to this one beam.
            this.loadValues()

            // functionality of main buttons
            (this.getView(ViewIds.f0) as Button).setOnClickListener(View.OnClickListener {
                // The profile and material buttons share profileOrMaterialLauncher, so a choice made in
                // either one resets the same stiffness values.
                this@AChangeBeam.profileOrMaterialLauncher.launch(Intent(this, AProfiles::class.java))
            })
            (this.getView(ViewIds.e0) as Button).setOnClickListener(View.OnClickListener {
                this@AChangeBeam.profileOrMaterialLauncher.launch(Intent(this, AMaterials::class.java))
            })
            // The initial values use the same scaling as loadValues; length is shown unscaled.
            this.initDimensionInput(this.getView(ViewIds.I1) as LL_LabelInputAndDimension, this.beam!!.getLength())
            this.initDimensionInput(
                this.getView(ViewIds.G1) as LL_LabelInputAndDimension,
                this.beam!!.getAxialStiffness() * 1_000.0
            )
            // The listeners are attached only after the initial values are set, so initialising
            // the inputs does not write back to the beam.
            this.initDimensionInput(
                this.getView(ViewIds.H1) as LL_LabelInputAndDimension,
                this.beam!!.getBendingStiffness() * 1_000_000_000.0
            )
            (this.getView(ViewIds.G1) as LL_LabelInputAndDimension).setOnValueChangedListener(
                this.axialStiffnessListener
            )
            (this.getView(ViewIds.H1) as LL_LabelInputAndDimension).setOnValueChangedListener(
                this.bendingStiffnessListener
            )
            // The checkbox only reads and stores this preference; nothing else in this activity
            // uses it.
            val preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.Companion.getContext());
            (this.getView(ViewIds.k0) as CheckBox).setChecked(
                preferences.getBoolean(
                    "op_alwaysShowBeamAfterInput",
                    true
                )
            )
            (this.getView(ViewIds.k0) as CheckBox).setOnClickListener(View.OnClickListener {
                val beamPreferenceEditor = preferences.edit()
                beamPreferenceEditor.putBoolean(
                    "op_alwaysShowBeamAfterInput",
                    (this@AChangeBeam.getView(ViewIds.k0) as CheckBox).isChecked
                )
                // apply writes asynchronously, so the click handler does not wait for storage.
                beamPreferenceEditor.apply()
            })
            (this.getView(ViewIds.Z0) as Button).setOnClickListener(View.OnClickListener {
                // Node edits go through nodeEditLauncher, whose callback reloads the form so that
                // the node button captions show the edited names.
                this@AChangeBeam.nodeEditLauncher.launch(this@AChangeBeam.beam!!.getStartNode())
            })
            (this.getView(ViewIds.a1) as Button).setOnClickListener(View.OnClickListener {
                this@AChangeBeam.nodeEditLauncher.launch(this@AChangeBeam.beam!!.getEndNode())
            })
            (this.getView(ViewIds.I) as Button).setOnClickListener(View.OnClickListener {
                // Values are saved and committed before finishEdit and finish, so the edited beam
                // is stored before the screen closes.
                this@AChangeBeam.saveValues()
                this@AChangeBeam.project.finishEdit()
                this@AChangeBeam.finish()
            })
            (this.getView(ViewIds.w) as ImageButton).setOnClickListener(View.OnClickListener {
                if (this@AChangeBeam.beam!!.getPrevious() != null) {
                    // Saves the current beam's edits before switching, because loadValues
                    // overwrites every field with the new beam's values.
                    this@AChangeBeam.saveValues()
                    // The null check keeps a tap from loading a null beam, which loadValues would
                    // handle by closing the editor.
                    this@AChangeBeam.beam = this@AChangeBeam.beam!!.getPrevious()
                    this@AChangeBeam.loadValues()
                }
            })
            (this.getView(ViewIds.L) as ImageButton).setOnClickListener(View.OnClickListener {
                if (this@AChangeBeam.beam!!.getNext() != null) {
                    this@AChangeBeam.saveValues()
                    this@AChangeBeam.beam = this@AChangeBeam.beam!!.getNext()
                    this@AChangeBeam.loadValues()
                }
            })
        } catch (err: Exception) {
            // Any failure while wiring the form closes the editor instead of leaving it half
            // filled; this includes an empty selection, where index 0 throws.
            this.finish()
        }
    }

    override fun onStop() {
        // The project's edit session is ended on every stop of this activity.
        ProjectStore.endEdit(this.project)
        super.onStop()
    }

    /** ------------------------------------------------------------------------------------------- */
    /** methods to reload form data */
    /** ------------------------------------------------------------------------------------------- */
    private fun loadValues() {
        // A null beam cannot be shown, so the editor closes; the non-null assertions below rely on
        // this check.
        if (this.beam == null) {
            this.finish()
            return
        }
        // do not allow events to be called while inputting
        (this.getView(ViewIds.G1) as LL_LabelInputAndDimension).setOnValueChangedListener(null)
        (this.getView(ViewIds.G1) as LL_LabelInputAndDimension).setMyLabel(
            "EA" + if (this.beam!!.getAxialStiffness().equals(this.beam!!.getDefaultAxialStiffness())) " (" + this.applicationContext.getString(
                StringIds.e
            ) + ")" else ""
        )
        (this.getView(ViewIds.G1) as LL_LabelInputAndDimension).setValue(
            this.beam!!.getAxialStiffness() * 1000.0,
            true
        )
        (this.getView(ViewIds.G1) as LL_LabelInputAndDimension).setOnValueChangedListener(
            this.axialStiffnessListener
        )
        (this.getView(ViewIds.H1) as LL_LabelInputAndDimension).setOnValueChangedListener(null)
        (this.getView(ViewIds.H1) as LL_LabelInputAndDimension).setMyLabel(
            "EI" + if (this.beam!!.getBendingStiffness().equals(this.beam!!.getDefaultBendingStiffness())) " (" + this.applicationContext.getString(
                StringIds.e
            ) + ")" else ""
        )
        (this.getView(ViewIds.H1) as LL_LabelInputAndDimension).setValue(
            this.beam!!.getBendingStiffness() * 1_000_000_000.0,
            true
        )
        (this.getView(ViewIds.H1) as LL_LabelInputAndDimension).setOnValueChangedListener(
            this.bendingStiffnessListener
        )
        (this.getView(ViewIds.I1) as LL_LabelInputAndDimension).setValue(this.beam!!.getLength(), true)
        // The selection is reset to just the shown beam, so stepping with previous and next moves
        // the selection along with the form.
        this.project.getSelectedBeams().clear()
        this.project.getSelectedBeams().add(this.beam!!)
        // The title is the string resource followed by the beam number, for example "... #7".
        this.title = this.resources.getString(StringIds.d) + " #" + this.beam!!.getNumber()
        (this.getView(ViewIds.e1) as EditText).setText(this.beam!!.getName())
        (this.getView(ViewIds.Z0) as Button).text = this.beam!!.getStartNode()?.getDisplayName(false)
        (this.getView(ViewIds.a1) as Button).text = this.beam!!.getEndNode()?.getDisplayName(false)
        (this.getView(ViewIds.l0) as CheckBox).isChecked = this.beam!!.isActive()
        // The profile and material buttons show the default string only when both stiffness values
        // equal their defaults; a single custom value switches both buttons to the profile and
        // material names.
        if (this.beam!!.getAxialStiffness().equals(this.beam!!.getDefaultAxialStiffness()) && this.beam!!.getBendingStiffness().equals(this.beam!!.getDefaultBendingStiffness())) {
            (this.getView(ViewIds.f0) as Button).setText(this.applicationContext.getString(StringIds.e))
            (this.getView(ViewIds.e0) as Button).setText(this.applicationContext.getString(StringIds.e))
        } else {
            (this.getView(ViewIds.f0) as Button).setText(this.beam!!.getProfile().getName())
            (this.getView(ViewIds.e0) as Button).setText(this.beam!!.getMaterial().getName())
        }
        (this.getView(ViewIds.w) as ImageButton).visibility = View.VISIBLE
        (this.getView(ViewIds.L) as ImageButton).visibility = View.VISIBLE
        // Both buttons are first made visible because the previous beam may have hidden one;
        // INVISIBLE rather than GONE keeps their space, so the layout does not shift at the ends
        // of the chain.
        if (this.beam!!.getPrevious() == null) {
            (this.getView(ViewIds.w) as ImageButton).visibility = View.INVISIBLE
        }
        if (this.beam!!.getNext() == null) {
            (this.getView(ViewIds.L) as ImageButton).visibility = View.INVISIBLE
        }
    }
    /**
     * Writes the active flag, name and length; stiffness has already been written by its
     * listeners.
     */
    private fun saveValues() {
        try {
            var absLength: Double
            var newLength: Double
            this.beam!!.setActive((this.getView(ViewIds.l0) as CheckBox).isChecked)
            this.beam!!.setName((this.getView(ViewIds.e1) as EditText).text.toString())
            val lengthInput = this.getView(ViewIds.I1) as LL_LabelInputAndDimension
            // Length is written only if the user changed the field, so an untouched field never
            // overwrites the beam.
            if (lengthInput.getValueChanged()) {
                newLength = lengthInput.getValue(true, false)
                absLength = abs(newLength);
                // Differences of 0.0001 or less are ignored: with a length of 5.0, an entry of
                // 5.00005 leaves the beam unchanged, while 5.01 sets it.
                if (abs(absLength - this.beam!!.getLength()) > 0.0001) {
                    this.beam!!.setLength(newLength)
                }
            }
        } catch (err: Exception) {
            // An exception from any setter above is shown as a short toast instead of closing the
            // screen.
            Toast.makeText(
                this.applicationContext,
                err.message,
                Toast.LENGTH_SHORT
            ).show()
        } finally {
            // This also runs after an error, so fields set before the failure are still committed
            // and data-change listeners are notified.
            this.project.commit()
            MyApp.Companion.onDataChanged()
        }
    }

    /**
     * The result value is ignored; every return from the node editor clears the node selection,
     * updates the project and reloads the form.
     */
    private val nodeEditLauncher = this.registerForActivityResult(
        AChangeNode.ChangeNodeContract()
    ) { _ ->
        try {
            this.project.setSelectedNode(null)
            this.project.update()
            this.loadValues()
            MyApp.Companion.onDataChanged()
        } catch (_: Exception) {
        }
    }
    /**
     * Like nodeEditLauncher, this is registered as a property initialiser, so registration happens
     * while the activity is being constructed, before it starts, as the Activity Result API
     * requires.
     */
    private val profileOrMaterialLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        // clear the entered stiffness values once a profile or material was chosen
        if (result?.resultCode == RESULT_OK) {
            // Both stiffness values are reset together, and only when a profile or material was
            // actually chosen.
            this.beam!!.setAxialStiffness(Double.NaN)
            this.beam!!.setBendingStiffness(Double.NaN)
        }
        // The form reloads even on cancel, which also narrows the project selection to this beam
        // again.
        loadValues()
    }
}
