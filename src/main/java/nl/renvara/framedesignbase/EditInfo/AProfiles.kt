package nl.renvara.framedesignbase.EditInfo

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import b9.UnitSettings
import g9.Profile
import g9.Project
import h9.AppPrefs
import j.ActionMode
import t8.ActionButtonBuilder
import t8.BaseActivity
import t8.DrawableRes
import t8.LayoutIds
import t8.MenuIds
import t8.StringIds
import t8.ViewIds
import u8.ColorPickerDialog
import ab.SectionJson
import d9.BeamType
import z8.IntentHelper
import z8.ProjectStore
import nl.renvara.framedesignbase.MyApp
import java.util.Locale

/**
 * AProfiles - Profile selector and library picker for beams.
 *
 * This activity displays a list of available profiles and allows
 * the user to:
 * - Select a profile for any selected beams
 * - Add profiles from the external profile library
 * - Change the display color for each profile
 * - Edit, delete or re-open existing profiles, or select the beams that use them
 *
 * The activity handles results from the external library app
 * via startActivityForResult.
 *
 * @see AProfileInfo for viewing/editing profile details
 */
class AProfiles : BaseActivity() {

    /** Custom ArrayAdapter that displays profiles, color circle tap to change color */
    private var adapter: ProfileAdapter? = null

    /** Request code for startActivityForResult when re-opening the selected profile in the library activity */
    private var libraryRequestCode = 0

    /** Request code for startActivityForResult when launching library activity to add a new profile */
    private val newProfileRequestCode = 1

    /** Request code for startActivityForResult when launching profile info activity */
    private var profileInfoRequestCode = 2

    /** The profile last tapped or long-pressed in the list. */
    var selectedProfile: Profile? = null
        /**
         * Only this activity assigns the profile. It is set before every action-mode start, so the
         * callback's non-null assertions rely on a row having been tapped first.
         */
        private set

    /** The data source providing profile and project data */
    private var dataSource: Project = MyApp.Companion.component().repository().currentProject()

    /**
     * Initialize the activity: set layout, configure button and list click listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityProfiles)

        setupViews()

        val libraryButton = ActionButtonBuilder.Builder(this).setIcon(DrawableRes.libraryIcon).build()
        libraryButton.setOnClickListener { v -> openLibrary(v) }

        (findViewById<View>(ViewIds.profileList) as ListView).setOnItemClickListener { parent, view, position, id ->
            selectProfile(parent, view, position, id)
        }

        (findViewById<View>(ViewIds.profileList) as ListView).setOnItemLongClickListener { parent, view, position, id ->
            editProfile(parent, view, position, id)
        }

        refreshAdapter()
    }

    override fun onStop() {
        ProjectStore.save(dataSource)
        super.onStop()
    }

    override fun onPause() {
        // Saved on pause as well as on stop, so edits are stored even if the process is ended
        // after pausing.
        ProjectStore.save(dataSource)
        super.onPause()
    }

    /**
     * Handle action bar item selection. Handles the back button (home).
     *
     * @param item The selected menu item
     * @return True if the item was handled
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Open the external library activity to browse standard steel profiles.
     * Passes parameters telling the library to show the profile section.
     */
    private fun openLibrary(view: View) {
        val bundle = Bundle()
        // Empty section and node name, unlike the re-open action, which passes the profile's own
        // section and name.
        bundle.putString("section", "")
        bundle.putString("Filename", "data_steel_profiles.xml")
        bundle.putString("FilenameHighestLevel", "data_steel_profiles.xml")
        bundle.putString("Nodename", "")

        val intent = Intent("android.intent.action.MAIN")
        // Explicit component in another package. If that app is absent, startActivityForResult
        // throws and the catch below runs.
        intent.component = ComponentName("nl.renvara.libraries", "nl.renvara.libraries.AMain")
        intent.putExtras(bundle)
        try {
            startActivityForResult(intent, newProfileRequestCode)
        } catch (e: Exception) {
            Toast.makeText(applicationContext, StringIds.librariesAppMissing, Toast.LENGTH_LONG).show()
            // The fallback uses the same request code, so any result it returns still lands in the
            // add-profile branch.
            startActivityForResult(IntentHelper.buildLaunchIntent(applicationContext, "nl.renvara.libraries"), newProfileRequestCode)
        }
    }

    /**
     * Handle tap on a profile - assign it to selected beams.
     * If beams are currently selected, assigns this profile to them and closes the activity.
     * If no beams selected, starts the CAB (contextual action bar) to offer actions.
     *
     * @param parent The AdapterView where the click happened
     * @param view   The View within the AdapterView
     * @param position The position of the view in the adapter
     * @param id     The row id of the clicked item
     */
    private fun selectProfile(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val lv = findViewById<View>(ViewIds.profileList) as ListView
        val item = lv.adapter.getItem(position)
        // The adapter only holds Profile items, so the cast holds for every row.
        selectedProfile = item as Profile

        // With beams selected, a tap assigns the profile to all of them and closes with RESULT_OK
        // and the profile's index, which AImportDxf reads. With none selected, it opens the action
        // bar for this profile instead.
        if (dataSource.selectedBeams.size > 0) {
            for (beam in dataSource.selectedBeams) {
                beam.profile = selectedProfile!!
            }
            setResult(Activity.RESULT_OK, Intent().putExtra("profileIndex", selectedProfile!!.index))
            finish()
        } else {
            startCustomActionMode(ActionModeCallback())
        }
    }

    /**
     * Handle long press on a profile - start the CAB with edit/library browse options.
     *
     * @param parent The AdapterView where the click happened
     * @param view   The View within the AdapterView
     * @param position The position of the view in the adapter
     * @param id     The row id of the clicked item
     * @return true to consume the event
     */
    private fun editProfile(parent: AdapterView<*>, view: View?, position: Int, id: Long): Boolean {
        val lv = findViewById<View>(ViewIds.profileList) as ListView
        val item = lv.adapter.getItem(position)
        selectedProfile = item as Profile

        startCustomActionMode(ActionModeCallback())
        return true
    }

    /* ++ ++ Adapter management */

    inner class ProfileAdapter(context: Activity, private val items: List<Profile>) : ArrayAdapter<Profile>(context, LayoutIds.profileListItem, items) {
        /**
         * The adapter only works when constructed from AProfiles; any other Activity fails this
         * cast.
         */
        private val activity = context as AProfiles

        private fun showColorPicker(position: Int, row: View) {
            val pm = items[position]
            val currentColor = pm.getColor()

            val listener = object : ColorPickerDialog.Listener {
                override fun onColorSelected(selectedColor: Int) {
                    pm.setColor(selectedColor)
                    // Updates just this row without notifyDataSetChanged. It reads the color back
                    // from the profile, so the row shows what was stored.
                    row.findViewById<View>(ViewIds.colorIndicator).setBackgroundColor(pm.getColor())
                }
            }
            ColorPickerDialog(activity, listener, currentColor).show()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: activity.layoutInflater.inflate(LayoutIds.profileListItem, null)
            // Bound on every call so a recycled row opens the picker for its current profile
            view.findViewById<View>(ViewIds.colorIndicator).setOnClickListener { v ->
                showColorPicker(position, v)
            }

            val pm = items[position]

            // Fill in the profile's values and units
            val decs = AppPrefs.decimals()

            val widthText = view.findViewById<View>(ViewIds.widthValue) as TextView
            widthText.text = UnitSettings.format(pm.width, decs, UnitSettings.lengthUnit(), false)

            val widthUnitText = view.findViewById<View>(ViewIds.widthUnit) as TextView
            widthUnitText.text = UnitSettings.lengthUnit()

            val heightText = view.findViewById<View>(ViewIds.heightValue) as TextView
            heightText.text = UnitSettings.format(pm.height, decs, UnitSettings.lengthUnit(), false)

            val heightUnitText = view.findViewById<View>(ViewIds.heightUnit) as TextView
            heightUnitText.text = UnitSettings.lengthUnit()

            val iyText = view.findViewById<View>(ViewIds.iyValue) as TextView
            iyText.text = UnitSettings.format(pm.iy, decs, UnitSettings.inertiaUnit(), false)

            val iyUnitText = view.findViewById<View>(ViewIds.iyUnit) as TextView
            iyUnitText.text = UnitSettings.inertiaUnit()

            val areaText = view.findViewById<View>(ViewIds.areaValue) as TextView
            areaText.text = UnitSettings.format(pm.area, decs, UnitSettings.areaUnit(), false)

            val areaUnitText = view.findViewById<View>(ViewIds.areaUnit) as TextView
            areaUnitText.text = UnitSettings.areaUnit()

            val wyelText = view.findViewById<View>(ViewIds.wyelValue) as TextView
            wyelText.text = UnitSettings.format(pm.wyel, decs, UnitSettings.modulusUnit(), false)

            val wyelUnitText = view.findViewById<View>(ViewIds.wyelUnit) as TextView
            wyelUnitText.text = UnitSettings.modulusUnit()

            val avzelText = view.findViewById<View>(ViewIds.avzelValue) as TextView
            avzelText.text = UnitSettings.format(pm.avzel, decs, UnitSettings.modulusUnit(), false)

            val avzelUnitText = view.findViewById<View>(ViewIds.avzelUnit) as TextView
            avzelUnitText.text = UnitSettings.modulusUnit()

            // Set profile name and color circle
            val nameText = view.findViewById<TextView>(ViewIds.profileName)
            nameText.text = pm.name

            // Set text style based on ReadOnly (Normal = library, Italic = custom)
            nameText.setTypeface(null, if (pm.isReadOnly) android.graphics.Typeface.NORMAL else android.graphics.Typeface.ITALIC)

            // Set profile color on the color indicator
            try {
                // toHexString drops leading zeros. 0xFF336699 gives "ff336699" (8 digits, no
                // prefix), while 0x00336699 gives "336699" and becomes "#ff336699", fully opaque.
                val colorHex = Integer.toHexString(pm.getColor())
                // A 7-digit string such as "5112233" also gets "ff", giving 9 digits. parseColor
                // rejects that, and the catch leaves the indicator's previous background.
                val alphaPrefix = if (colorHex.length == 8) "" else "ff"
                val colorStr = "#$alphaPrefix$colorHex"

                view.findViewById<View>(ViewIds.colorIndicator).setBackgroundColor(Color.parseColor(colorStr))
            } catch (e: Exception) {
            }

            // Check if this item is selected (any selected beam uses this profile)
            var isSel = false
            for (selectedBeam in dataSource.selectedBeams) {
                // A row counts as selected when any selected beam holds this same profile.
                if (selectedBeam.profile == pm) {
                    isSel = true
                    break
                }
            }

            if (isSel) {
                (this@AProfiles.findViewById<View>(ViewIds.profileList) as ListView).setSelection(position)
            }

            return view
        }
    }

    /* ++ ++ ++ Action bar ++ ++ */

    inner class ActionModeCallback : ActionMode.ActionModeCallback {

        /**
         * Handle action mode item clicks.
         */
        override fun onActionItemClicked(actionMode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                ViewIds.actionRemove //remove
                -> {
                    /* Remove profile if not read-only */
                    if (!selectedProfile!!.isReadOnly) {
                        // Remove from DataSource list first
                        val profilesList = dataSource.profiles
                        // dataSource.profiles is the list the adapter was built on in
                        // refreshAdapter.
                        profilesList.remove(selectedProfile!!)
                        // Then from adapter
                        adapter!!.remove(selectedProfile)
                        adapter!!.notifyDataSetChanged()
                    }
                }

                ViewIds.actionEdit //edit
                -> {
                    val bundle = Bundle()
                    // Passes the index rather than the object; AProfileInfo looks the profile up
                    // by it.
                    bundle.putInt("profileIndex", selectedProfile!!.index)
                    val intent = Intent(this@AProfiles, AProfileInfo::class.java)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, profileInfoRequestCode)
                }

                ViewIds.actionOpenInLibrary //Open in Library
                -> {
                    val bundle = Bundle()
                    // The result of this launch overwrites selectedProfile's values in
                    // onActivityResult, rather than adding a new profile.
                    bundle.putString("section", selectedProfile!!.section)
                    bundle.putString("Nodename", selectedProfile!!.name)
                    bundle.putString("FilenameHighestLevel", "data_steel_profiles.xml")
                    bundle.putString("Nodename", selectedProfile!!.name)

                    val intent = Intent("android.intent.action.MAIN")
                    intent.component = ComponentName("nl.renvara.libraries", "nl.renvara.libraries.AMain")
                    intent.putExtras(bundle)
                    try {
                        startActivityForResult(intent, libraryRequestCode)
                    } catch (e: Exception) {
                        Toast.makeText(applicationContext, StringIds.librariesAppMissing, Toast.LENGTH_LONG).show()
                        startActivityForResult(IntentHelper.buildLaunchIntent(applicationContext, "nl.renvara.libraries"), libraryRequestCode)
                    }
                }

                ViewIds.actionSelectBeams //select beams by profile
                -> {
                    // The beam selection is replaced by every beam using this profile. Then the
                    // activity closes and the app reloads to show it.
                    dataSource.selectedBeams.clear()
                    for (beam in dataSource.beams) {
                        if (beam.profile == selectedProfile) {
                            dataSource.selectedBeams.add(beam)
                        }
                    }

                    finish()
                    MyApp.Companion.reload()
                }
            }

            // The action bar closes after any item, including ones not matched above.
            actionMode?.finish()
            return true
        }

        /**
         * Create the action bar menu from its XML resource.
         */
        override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
            menuInflater.inflate(MenuIds.profilesActionMenu, menu)
            return true
        }

        /**
         * Prepare the action bar based on current selection state.
         * Show/hide items based on whether selected profile is read-only.
         */
        override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
            val profile = selectedProfile!!
            val readOnly = profile.isReadOnly

            val removeItem = menu?.findItem(ViewIds.actionRemove)
            removeItem?.isVisible = !readOnly

            // Select-beams is shown only for read-only profiles, remove only for the others.
            menu?.findItem(ViewIds.actionSelectBeams)?.isVisible = readOnly

            return false
        }

        override fun onDestroyActionMode(actionMode: ActionMode?) {
        }
    }

    /* ++ ++ ++ Overrides ++ ++ */

    /**
     * Handle results from library browse or profile info editing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /* Add new profile */
        if (requestCode == libraryRequestCode || requestCode == newProfileRequestCode) {
            // Both library launches share this branch. A re-open rewrites selectedProfile, a
            // new-profile launch creates one.
            if (resultCode == Activity.RESULT_OK) {

                // Add profile to adapter (if new or changed)
                if (data != null) {
                    try {
                        var name: String
                        var ID: String
                        var type: String

                        var Iy: Double
                        var Wyel: Double
                        var Avzel: Double
                        var A: Double
                        var b: Double
                        var h: Double

                        // Parse the data
                        if (data.hasExtra("section")) {
                            // JSON - extract from JSON object
                            val section = SectionJson(data.getStringExtra("section"))
                            name = section.getString("name")
                            ID = section.getString("id")
                            type = section.getString("type")
                            val prop = section.getObject("props")

                            Iy = prop.getDouble("Iy")
                            Wyel = prop.getDouble("Wyel")
                            Avzel = prop.getDouble("Avzel")
                            A = prop.getDouble("A")
                            b = prop.getDouble("b")
                            h = prop.getDouble("h")
                        } else {
                            // Parse the data
                            name = (if (data.hasExtra("Name")) data.getStringExtra("Name") else null) ?: "unknown"
                            ID = ""
                            type = (if (data.hasExtra("type")) data.getStringExtra("type") else null) ?: "custom"

                            // Only b and h are divided by 1000 (for example "200" gives 0.2). A,
                            // Avzel, Iy and Wyel are kept as parsed.
                            b = AppPrefs.parseInput((if (data.hasExtra("b")) data.getStringExtra("b") else null) ?: "0.0") / 1000.0
                            h = AppPrefs.parseInput((if (data.hasExtra("h")) data.getStringExtra("h") else null) ?: "0.0") / 1000.0
                            A = AppPrefs.parseInput(data.getStringExtra("A") ?: "0.0")
                            Avzel = AppPrefs.parseInput(data.getStringExtra("Avzel") ?: "0.0")
                            Iy = AppPrefs.parseInput(data.getStringExtra("Iy") ?: "0.0")
                            Wyel = AppPrefs.parseInput(data.getStringExtra("Wyel") ?: "0.0")
                        }

                        // Determine BeamType
                        var typeEnum = BeamType.NONE
                        try {
                            // "beamtype_x" becomes "X" before valueOf. An unknown name throws and
                            // leaves the type as NONE.
                            val clean = type.replace("beamtype_", "")
                            typeEnum = BeamType.valueOf(clean.uppercase(Locale.US))
                        } catch (ex: Exception) {
                            // Fallback if unknown
                        }

                        var profile: Profile? = null
                        if (requestCode == libraryRequestCode) {
                            profile = selectedProfile
                        } else if (requestCode == newProfileRequestCode) {
                            profile = Profile(dataSource)
                        }

                        // Every field is overwritten, so a re-opened profile takes all values from
                        // the returned data.
                        profile!!.name = name
                        profile!!.id = ID
                        profile!!.iy = Iy
                        profile!!.wyel = Wyel
                        profile!!.avzel = Avzel
                        profile!!.area = A
                        profile!!.width = b
                        profile!!.height = h
                        profile!!.type = typeEnum

                        refreshAdapter()
                    } catch (e: Exception) {
                        // Handle parsing errors silently
                    }
                }

                // Saved even when data is null or parsing failed.
                ProjectStore.save(dataSource)
            }
        }

        if (requestCode == profileInfoRequestCode && resultCode == Activity.RESULT_OK) {
            // A fresh adapter makes every row re-read the edited profile's values.
            adapter = ProfileAdapter(this, dataSource.profiles)
            (findViewById<View>(ViewIds.profileList) as ListView).adapter = adapter
        }
    }

    private fun refreshAdapter() {
        // The first call binds an adapter over the project's own profile list. Later calls only
        // notify, so changes to that list appear without rebinding.
        if (adapter == null) {
            adapter = ProfileAdapter(this@AProfiles, dataSource.profiles)
            (findViewById<View>(ViewIds.profileList) as ListView).adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }
}
