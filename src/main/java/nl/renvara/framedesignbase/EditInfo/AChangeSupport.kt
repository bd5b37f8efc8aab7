/*
 * Edits one support of the current project: it loads the selected support into form fields, lets
 * the user pick its type from a spinner, and writes the entered values back into the support.
 * onCreate builds the spinner rows and binds the adapter. onStart calls updateFields, which copies
 * the support into the views and attaches the button handlers. saveInput reads the views back when
 * OK is pressed or when stepping to a neighbouring support; in those stepping handlers the
 * session's selection is moved first and restored if saving fails. The adapter's getView also
 * shows or hides the inputs for each type, and onStop saves the project.
 */
package nl.renvara.framedesignbase.EditInfo

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SimpleAdapter
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast

import androidx.preference.PreferenceManager
import model.Support
import res.DrawableRes
import res.LayoutIds
import res.StringIds
import res.ViewIds
import storage.ProjectStore
import ui.BaseActivity
import units.UnitSettings
import util.AppPrefs
import util.ZeroValue

import java.util.HashMap

import nl.renvara.framedesignbase.MyApp

class AChangeSupport : BaseActivity() {
	/**
	 * The support being edited. It is null until onCreate copies it from the session and is
	 * replaced when stepping to a neighbour; every later use relies on `!!`.
	 */
	private var support: Support? = null
	
	private var viewCache = mutableMapOf<Int, View?>()
	/**
	 * Looks a view up once and reuses it afterwards. Only found views are stored, so an id that is
	 * missing from the layout is searched for again on every call.
	 */
	private fun findCachedView(id: Int): View? {
		var view = viewCache[id]
		if (view == null) {
			view = findViewById(id)
			if (view != null) viewCache[id] = view
		}
		return view
	}

	/**
	 * Copies the form into support and returns true. Any exception, such as a parse or cast
	 * failure, shows a toast and returns false. Values already written before the failing step
	 * stay on the support.
	 */
	private fun saveInput(): Boolean {
		try {
			// The location is stored relative to the member length
			support!!.setRelativeLocation((findCachedView(ViewIds.cc_supportLocation) as LL_LabelInputAndDimension).getValue(true, false) / support!!.getMember().getLength())
			support!!.setRotation((findCachedView(ViewIds.cc_supportRotation) as LL_LabelInputAndDimension).getValue(true, false))
			support!!.setMirrored((findCachedView(ViewIds.cb_supportMirrored) as CheckBox).isChecked)
			support!!.setShowReaction((findCachedView(ViewIds.cb_supportShowReaction) as CheckBox).isChecked)
			// All three deflections are reset to the unset marker first, so every type other than
			// imposed deflection clears them. An empty field under that type also stays unset.
			val unsetValue = ZeroValue.getUnsetValue()
			support!!.setDeflectionPhi(unsetValue)
			support!!.setDeflectionX(unsetValue)
			support!!.setDeflectionZ(unsetValue)

			// Maps the spinner position to a type through the companion constants, which must
			// match the order of menuItems. A position outside 0..8 leaves the type unchanged.
			when((findCachedView(ViewIds.sp_supportType) as Spinner).selectedItemPosition) {
				HINGE_POS -> support!!.setType(AppPrefs.SupportType.stHinge)
				FIXED_POS -> support!!.setType(AppPrefs.SupportType.stFixed)
				HINGE_ROLLER_POS -> support!!.setType(AppPrefs.SupportType.stHingeRoller)
				INTERNAL_HINGE_POS -> support!!.setType(AppPrefs.SupportType.stInternalHinge)
				FIXED_FREE_POS -> support!!.setType(AppPrefs.SupportType.stFixedFree)
				FIXED_ROLLER_POS -> support!!.setType(AppPrefs.SupportType.stFixedRoller)
				INSPECTION_POINT_POS -> support!!.setType(AppPrefs.SupportType.stExtraFemLoc)
				IMPOSED_DEFLECTION_POS -> {
					support!!.setType(AppPrefs.SupportType.stImposedDeflection)
					// Each field takes focus before it is parsed, so when parsing throws, the
					// field with the bad text is the focused one as the toast appears.
					if ((findCachedView(ViewIds.et_deflectionX) as EditText).text.toString() != "") {
						(findCachedView(ViewIds.et_deflectionX) as EditText).requestFocus()
						// The entry is divided by 1000 and by the length factor. For example, with
						// a factor of 1, entering 5 stores 0.005.
						support!!.setDeflectionX(AppPrefs.parseNumber((findCachedView(ViewIds.et_deflectionX) as EditText).text.toString()) / 1000.0/ UnitSettings.getLengthFactor())
					}
					if ((findCachedView(ViewIds.et_deflectionZ) as EditText).text.toString() != "") {
						(findCachedView(ViewIds.et_deflectionZ) as EditText).requestFocus()
						support!!.setDeflectionZ(AppPrefs.parseNumber((findCachedView(ViewIds.et_deflectionZ) as EditText).text.toString()) / 1000.0/ UnitSettings.getLengthFactor())
					}
					if ((findCachedView(ViewIds.et_deflectionPhi) as EditText).text.toString() != "") {
						(findCachedView(ViewIds.et_deflectionPhi) as EditText).requestFocus()
						// Degrees are converted to radians: entering 90 stores about 1.5708.
						support!!.setDeflectionPhi(AppPrefs.parseNumber((findCachedView(ViewIds.et_deflectionPhi) as EditText).text.toString()) * Math.PI / 180.0)
					}
				}
				// Spring stiffnesses are set only for this type and are not reset for the others,
				// so those keep their earlier values.
				SPRING_POS -> {
					support!!.setType(AppPrefs.SupportType.stSpring)
					(findCachedView(ViewIds.cc_SupportSpringStiffnessX) as LL_LabelInputAndDimension).requestFocus()
					support!!.setSpringStiffnessX((findCachedView(ViewIds.cc_SupportSpringStiffnessX) as LL_LabelInputAndDimension).getValue(true, false))
					(findCachedView(ViewIds.cc_SupportSpringStiffnessZ) as LL_LabelInputAndDimension).requestFocus()
					support!!.setSpringStiffnessZ((findCachedView(ViewIds.cc_SupportSpringStiffnessZ) as LL_LabelInputAndDimension).getValue(true, false))
					(findCachedView(ViewIds.cc_SupportSpringStiffnessPhi) as LL_LabelInputAndDimension).requestFocus()
					support!!.setSpringStiffnessPhi((findCachedView(ViewIds.cc_SupportSpringStiffnessPhi) as LL_LabelInputAndDimension).getValue(true, false))
				}
			}
		} catch (e: Exception) {
			Toast.makeText(applicationContext, resources.getString(StringIds.invalid_input), Toast.LENGTH_SHORT).show()
			return false
		} finally {
			// Runs after both the success and the failure path, so listeners are notified even
			// when false is returned.
			MyApp.notifyChanged()
		}
		return true
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(LayoutIds.activity_change_support)

		// Leaves before menuItems and the adapter are built, so nothing below runs without a
		// selected support.
		if (supportSession.getSelectedSupport() == null) {
			finish()
			return
		} 
		
		// add(index, …) needs index ≤ size. The calls come in position order 0 to 8, so each index
		// equals the current size and row n ends up at position n.
		menuItems.add(HINGE_POS, HashMap<String, Any>().apply {
			put("Name", resources.getString(StringIds.menu_support_hinge))
			put("Icon", DrawableRes.support_hinge)
		})
		menuItems.add(HINGE_ROLLER_POS, HashMap<String, Any>().apply {
			put("Name", resources.getString(StringIds.menu_support_hinge_roller))
			put("Icon", DrawableRes.support_hinge_roller)
		})
		menuItems.add(FIXED_POS, HashMap<String, Any>().apply {
			put("Name", resources.getString(StringIds.menu_support_fixed))
			put("Icon", DrawableRes.support_fixed)
		})
		menuItems.add(FIXED_FREE_POS, HashMap<String, Any>().apply {
			put("Name", resources.getString(StringIds.menu_support_fixed_free))
			put("Icon", DrawableRes.support_fixed_free)
		})
		menuItems.add(FIXED_ROLLER_POS, HashMap<String, Any>().apply {
			put("Name", resources.getString(StringIds.menu_support_fixed_roller))
			put("Icon", DrawableRes.support_fixed_free)
		})
		menuItems.add(INTERNAL_HINGE_POS, HashMap<String, Any>().apply {
			put("Name", resources.getString(StringIds.menu_support_internal_hinge))
			put("Icon", DrawableRes.support_internal_hinge)
		})
		menuItems.add(INSPECTION_POINT_POS, HashMap<String, Any>().apply {
			put("Name", resources.getString(StringIds.menu_support_inspection_point))
			put("Icon", DrawableRes.support_inspection_point)
		})
		menuItems.add(IMPOSED_DEFLECTION_POS, HashMap<String, Any>().apply {
			put("Name", resources.getString(StringIds.menu_support_imposed_deflection))
			put("Icon", DrawableRes.support_imposed_deflection)
		})
		menuItems.add(SPRING_POS, HashMap<String, Any>().apply {
			put("Name", resources.getString(StringIds.menu_support_spring))
			put("Icon", DrawableRes.support_spring)
		})

		(findCachedView(ViewIds.sp_supportType) as Spinner).adapter = SupportTypeAdapter(applicationContext, menuItems, LayoutIds.row_support_type, arrayOf("Name", "Icon"), intArrayOf(ViewIds.tv_name, ViewIds.iv_icon))
		support = supportSession.getSelectedSupport()

		// The checkbox defaults to checked. Each click writes the new state at once with commit,
		// which writes synchronously.
		val appPreferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext())
		(findCachedView(ViewIds.cb_alwaysShowSupportAfterInput) as CheckBox).isChecked = appPreferences.getBoolean("op_alwaysShowSupportAfterInput", true)
		(findCachedView(ViewIds.cb_alwaysShowSupportAfterInput) as CheckBox).setOnClickListener {
			val prefsEdit = appPreferences.edit()
			prefsEdit.putBoolean("op_alwaysShowSupportAfterInput", (findCachedView(ViewIds.cb_alwaysShowSupportAfterInput) as CheckBox).isChecked)
			prefsEdit.commit()
		}
	}

	override fun onStart() {
		super.onStart()
		// Runs on every start, so the form is refilled from the support and any typed edits that
		// were never saved are replaced.
		updateFields()
	}

	override fun onStop() {
		// Runs on every stop, whether or not OK was pressed. Only what saveInput has already
		// written is in the project.
		ProjectStore.save(supportSession)
		super.onStop()
	}

	/**
	 * Handlers are set again on each call; setOnClickListener replaces the previous ones, so they
	 * do not pile up.
	 */
	private fun updateFields() {

		(findCachedView(ViewIds.bt_ok) as Button).setOnClickListener {
			// On failure the activity stays open with the same support selected, so the user can
			// correct the input.
			if (saveInput()) {
				supportSession.setSelectedSupport(null)
				finish()
			}
		}
		(findCachedView(ViewIds.ib_clearDeflectionX) as ImageButton).setOnClickListener {
			(findCachedView(ViewIds.et_deflectionX) as EditText).setText("")
		}
		(findCachedView(ViewIds.ib_clearDeflectionZ) as ImageButton).setOnClickListener {
			(findCachedView(ViewIds.et_deflectionZ) as EditText).setText("")
		}
		(findCachedView(ViewIds.ib_clearDeflectionPhi) as ImageButton).setOnClickListener {
			(findCachedView(ViewIds.et_deflectionPhi) as EditText).setText("")
		}
		// Moves to the next support; stays on the current one when its input cannot be saved
		(findCachedView(ViewIds.ib_nextSupport) as ImageButton).setOnClickListener {
			if (support != null) {
				// The session is moved before saving while support still names the one being left,
				// so saveInput writes the form onto the old support.
				supportSession.setSelectedSupport(support!!.getNextSupport())
				if (supportSession.getSelectedSupport() != null) {
					if (saveInput()) {
						support = supportSession.getSelectedSupport()
						updateFields()
					} else {
						// Restores the selection to the support that failed to save, so the
						// session and the form keep referring to the same support.
						supportSession.setSelectedSupport(support)
					}
				}
			}
		}
		(findCachedView(ViewIds.ib_previousSupport) as ImageButton).setOnClickListener {
			// Mirrors the next-support handler, but without checking support for null first.
			supportSession.setSelectedSupport(support!!.getPreviousSupport())
			if (supportSession.getSelectedSupport() != null) {
				// Must run before the support field is reassigned so the edits go to the support
				// being left; stays on it when its input cannot be saved.
				if (saveInput()) {
					support = supportSession.getSelectedSupport()
					updateFields()
				} else {
					supportSession.setSelectedSupport(support)
				}
			}
		}

		(findCachedView(ViewIds.cb_supportMirrored) as CheckBox).isChecked = support!!.isMirrored()
		setInputValue(findCachedView(ViewIds.cc_supportRotation) as LL_LabelInputAndDimension, support!!.getRotation())
		// The inverse of the saving step: 0.5 on a member of length 5 is shown as 2.5.
		setInputValue(findCachedView(ViewIds.cc_supportLocation) as LL_LabelInputAndDimension, support!!.getRelativeLocation() * support!!.getMember().getLength())
		if (support!!.getType() == AppPrefs.SupportType.stImposedDeflection) {
			// The unset marker is compared by exact equality. A stored 0.005 at factor 1 is shown
			// as 5, the reverse of the saving step.
			if (support!!.getDeflectionX() != ZeroValue.getUnsetValue())
				(findCachedView(ViewIds.et_deflectionX) as EditText).setText(AppPrefs.formatNumber(support!!.getDeflectionX() * 1000.0* UnitSettings.getLengthFactor(), 2))
			else
				(findCachedView(ViewIds.et_deflectionX) as EditText).setText("")
			if (support!!.getDeflectionZ() != ZeroValue.getUnsetValue())
				(findCachedView(ViewIds.et_deflectionZ) as EditText).setText(AppPrefs.formatNumber(support!!.getDeflectionZ() * 1000.0* UnitSettings.getLengthFactor(), 2))
			else
				(findCachedView(ViewIds.et_deflectionZ) as EditText).setText("")
			// Radians are shown as degrees: about 1.5708 becomes 90.
			if (support!!.getDeflectionPhi() != ZeroValue.getUnsetValue())
				(findCachedView(ViewIds.et_deflectionPhi) as EditText).setText(AppPrefs.formatNumber(support!!.getDeflectionPhi() * 180 / Math.PI, 2))
			else
				(findCachedView(ViewIds.et_deflectionPhi) as EditText).setText("")
		} else {
			// Another type shows empty deflection fields, not those of the previous support.
			(findCachedView(ViewIds.et_deflectionX) as EditText).setText("")
			(findCachedView(ViewIds.et_deflectionZ) as EditText).setText("")
			(findCachedView(ViewIds.et_deflectionPhi) as EditText).setText("")
		}
		(findCachedView(ViewIds.tv_deflectionUnitX) as TextView).setText(UnitSettings.getLengthUnit())
		(findCachedView(ViewIds.tv_deflectionUnitZ) as TextView).setText(UnitSettings.getLengthUnit())
		// For other types the stiffness inputs are left untouched and may still show an earlier
		// support's values, but they are hidden then.
		if (support!!.getType() == AppPrefs.SupportType.stSpring) {
			setInputValue(findCachedView(ViewIds.cc_SupportSpringStiffnessX) as LL_LabelInputAndDimension, support!!.getSpringStiffnessX())
			setInputValue(findCachedView(ViewIds.cc_SupportSpringStiffnessZ) as LL_LabelInputAndDimension, support!!.getSpringStiffnessZ())
			setInputValue(findCachedView(ViewIds.cc_SupportSpringStiffnessPhi) as LL_LabelInputAndDimension, support!!.getSpringStiffnessPhi())
		}

		// The reverse of the mapping in saveInput. A type not listed here leaves the spinner at
		// its current position.
		when (support!!.getType()) {
			AppPrefs.SupportType.stHinge -> (findCachedView(ViewIds.sp_supportType) as Spinner).setSelection(
				HINGE_POS)
			AppPrefs.SupportType.stHingeRoller -> (findCachedView(ViewIds.sp_supportType) as Spinner).setSelection(
				HINGE_ROLLER_POS)
			AppPrefs.SupportType.stInternalHinge -> (findCachedView(ViewIds.sp_supportType) as Spinner).setSelection(
				INTERNAL_HINGE_POS)
			AppPrefs.SupportType.stFixed -> (findCachedView(ViewIds.sp_supportType) as Spinner).setSelection(
				FIXED_POS)
			AppPrefs.SupportType.stFixedFree -> (findCachedView(ViewIds.sp_supportType) as Spinner).setSelection(
				FIXED_FREE_POS)
			AppPrefs.SupportType.stFixedRoller -> (findCachedView(ViewIds.sp_supportType) as Spinner).setSelection(
				FIXED_ROLLER_POS)
			AppPrefs.SupportType.stExtraFemLoc -> (findCachedView(ViewIds.sp_supportType) as Spinner).setSelection(
				INSPECTION_POINT_POS)
			AppPrefs.SupportType.stImposedDeflection -> (findCachedView(ViewIds.sp_supportType) as Spinner).setSelection(
				IMPOSED_DEFLECTION_POS)
			AppPrefs.SupportType.stSpring -> (findCachedView(ViewIds.sp_supportType) as Spinner).setSelection(
				SPRING_POS)
			else -> {}
		}

		(findCachedView(ViewIds.ib_nextSupport) as ImageButton).visibility = View.VISIBLE
		// INVISIBLE keeps the button's space in the layout, so the arrows do not shift when one
		// end of the chain is reached.
		if (support!!.getNextSupport() == null) {
			(findCachedView(ViewIds.ib_nextSupport) as ImageButton).visibility = View.INVISIBLE
		}
		(findCachedView(ViewIds.ib_previousSupport) as ImageButton).visibility = View.VISIBLE
		if (support!!.getPreviousSupport() == null) {
			(findCachedView(ViewIds.ib_previousSupport) as ImageButton).visibility = View.INVISIBLE
		}
	}

	/**
	 * Draws each row from its map. Each call also sets the visibility of the type-specific inputs
	 * from the spinner's current position. There is no selection listener, so these inputs follow
	 * the selection only when the spinner requests a view.
	 */
	private inner class SupportTypeAdapter(
	context: Context, data: List<Map<String, *>>,
	resource: Int, from: Array<String>, to: IntArray
	) : SimpleAdapter(context, data, resource, from, to) {
		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
			// A recycled row is reused; otherwise the row layout is inflated without a parent.
			var view = convertView ?: layoutInflater.inflate(LayoutIds.row_support_type, null)
			val rowItem = this.getItem(position)
			(view.findViewById<View>(ViewIds.tv_name) as TextView).text = (rowItem as HashMap<String, Any?>?)!!["Name"] as String?
			(view.findViewById<View>(ViewIds.iv_icon) as ImageView).setImageResource((rowItem as HashMap<String, Any>?)!!["Icon"] as Int)
			// Show only the inputs that apply to the selected support type
			(findCachedView(ViewIds.cc_supportRotation) as LL_LabelInputAndDimension).visibility = if ((findCachedView(ViewIds.sp_supportType) as Spinner).selectedItemPosition == INTERNAL_HINGE_POS || (findCachedView(ViewIds.sp_supportType) as Spinner).selectedItemPosition == INSPECTION_POINT_POS)
				View.GONE else View.VISIBLE
			(findCachedView(ViewIds.cb_supportMirrored) as CheckBox).visibility = if ((findCachedView(ViewIds.sp_supportType) as Spinner).selectedItemPosition == INTERNAL_HINGE_POS || (findCachedView(ViewIds.sp_supportType) as Spinner).selectedItemPosition == INSPECTION_POINT_POS)
				View.GONE else View.VISIBLE
			(findCachedView(ViewIds.cb_supportShowReaction) as CheckBox).visibility = if ((findCachedView(ViewIds.sp_supportType) as Spinner).selectedItemPosition == INTERNAL_HINGE_POS || (findCachedView(ViewIds.sp_supportType) as Spinner).selectedItemPosition == INSPECTION_POINT_POS)
				View.GONE else View.VISIBLE
			(findCachedView(ViewIds.tl_imposedDeflection) as TableLayout).visibility = if ((findCachedView(ViewIds.sp_supportType) as Spinner).selectedItemPosition == IMPOSED_DEFLECTION_POS)
				View.VISIBLE else View.GONE
			(findCachedView(ViewIds.tl_springStiffness) as TableLayout).visibility = if ((findCachedView(ViewIds.sp_supportType) as Spinner).selectedItemPosition == SPRING_POS)
				View.VISIBLE else View.GONE
			return view
		}
	}

	/**
	 * Spinner positions must agree with the order of the menuItems.add calls in onCreate and with
	 * both type mappings. Changing one place without the others selects the wrong type.
	 */
	companion object {
		private val HINGE_POS: Int = 0
		private val HINGE_ROLLER_POS = 1
		private val FIXED_POS: Int = 2
		private val FIXED_FREE_POS = 3
		private val FIXED_ROLLER_POS = 4
		private val INTERNAL_HINGE_POS = 5
		private val INSPECTION_POINT_POS = 6
		private val IMPOSED_DEFLECTION_POS = 7
		private val SPRING_POS = 8
	}

	/**
	 * Fetched when the activity is constructed, so MyApp's session and design must already be
	 * available before this activity is created. The selected support and the save in onStop both
	 * go through this project object.
	 */
	private val supportSession = MyApp.getSession().getDesign().getProject()

	/**
	 * The spinner rows, each a map with a Name string and an Icon drawable id. They are filled in
	 * onCreate and shared with the adapter.
	 */
	private val menuItems = ArrayList<HashMap<String, Any>>()
}
