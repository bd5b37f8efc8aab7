/*
 * Lists the project's materials and lets the user assign, add, copy, edit, delete or locate them.
 * When beams are selected, a tap assigns the tapped material to all of them and returns RESULT_OK.
 * Otherwise taps and long presses open an action mode whose actions work on matToChange, the
 * material last touched. Adding and copying create a TMaterial for the project, rebuild the
 * adapter and pass its index to AMaterialInfo, and the list is redrawn when that editor returns.
 * The project is saved whenever this activity pauses.
 */
package nl.renvara.framedesignbase.EditInfo

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import databinding.MaterialsBinding
import units.UnitSettings
import model.Project
import model.TMaterial
import prefs.AppPrefs
import nl.renvara.framedesignbase.MyApp
import base.ActionButtonBuilder
import base.BaseActivity
import base.DrawableRes
import base.LayoutIds
import base.MenuIds
import base.ViewIds
import storage.ProjectStore

class AMaterials : BaseActivity() {
    private lateinit var binding: MaterialsBinding
    private val project: Project = MyApp.instance().document()
        .project()
    /**
     * Never changed from 0, so every editor launch uses the same request code and onActivityResult
     * does not tell them apart.
     */
    private var requestCode: Int = 0
    private var materialAdapter: MaterialAdapter? = null

    /**
     * Set by the click, long click, add and copy paths before anything reads it. The action mode
     * callbacks read it, so the action mode must only be opened after it has been set.
     */
    lateinit var matToChange: TMaterial

    /**
     * The beam selection decides the mode. With two selected beams, both get this material and the
     * screen closes. With none, the action mode opens for this material.
     */
    private fun onItemClick(adapterView: AdapterView<*>, view: View, pos: Int, id: Long) {
        matToChange = binding.materialList.adapter.getItem(pos) as TMaterial

        if (project.selectedBeams().size > 0) {
            for (bm in project.selectedBeams()) {
                bm.setMaterial(matToChange)
            }
            setResult(Activity.RESULT_OK)
            finish()
        } else
            startSupportActionMode(ActionModeCallback())
        return
    }

    private fun onItemLongClick(adapterView: AdapterView<*>, view: View, pos: Int, id: Long): Boolean {
        matToChange = binding.materialList.adapter.getItem(pos) as TMaterial
        startSupportActionMode(ActionModeCallback())
        return true
    }

    /**
     * The default name is fixed, so adding twice gives two materials both named NewS235. The
     * adapter is rebuilt before launching so the new entry shows, and the index passed on is what
     * AMaterialInfo uses to look the material up in project.materials().
     */
    private fun onAddClick(view: View) {
        matToChange = TMaterial(project)
        matToChange.setName("NewS235")
        updateAdapter()
        val extras = Bundle()
        extras.putInt("materialIndex", matToChange.getIndex())
        val intent = Intent(this, AMaterialInfo::class.java)
        intent.putExtras(extras)
        startActivityForResult(intent, requestCode)
        return
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any result, a cancelled editor included, so the list always redraws after the
        // edit screen closes.
        materialAdapter?.notifyDataSetChanged()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MaterialsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        project.prepareMaterials()

        binding.materialList.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, pos, id ->
            onItemClick(adapterView, view, pos, id)
        }

        binding.materialList.onItemLongClickListener = AdapterView.OnItemLongClickListener { adapterView, view, pos, id ->
            onItemLongClick(adapterView, view, pos, id)
        }
        updateAdapter()

        val addBtn = ActionButtonBuilder.Builder(this)
            .setIcon(DrawableRes.addIcon)
            .create()
        addBtn.setOnClickListener { view ->
            onAddClick(view)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Saving before super.onPause persists assignments, additions, deletions and selection
        // changes made here, including when the editor is about to take over the screen.
        ProjectStore.save(project)
        super.onPause()
    }

    /**
     * Builds a fresh adapter over project.materials() instead of notifying the old one. It is used
     * whenever the list has gained a material.
     */
    fun updateAdapter() {
        materialAdapter = MaterialAdapter(this, project.materials())
        binding.materialList.adapter = materialAdapter
    }

    inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            menuInflater.inflate(MenuIds.materialActions, menu)
            return true
        }

        /**
         * Delete and Select beams are mutually exclusive. A material that isInUse can only be
         * located, and an unused one can only be deleted. The plain select entry is always hidden.
         */
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            val inUse = matToChange.isInUse()
            val deleteItem = menu?.findItem(ViewIds.menuDelete)
            deleteItem?.isVisible = !inUse
            val selectBeamsItem = menu?.findItem(ViewIds.menuSelectBeams)
            selectBeamsItem?.isVisible = inUse
            val selectItem = menu?.findItem(ViewIds.menuSelect)
            selectItem?.isVisible = false
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                ViewIds.menuDelete -> {
                    // The in-use check is repeated here, so a delete only goes ahead for a
                    // material no beam uses. The material is then dropped from both the project
                    // list and the adapter.
                    if (!matToChange.isInUse()) {
                        project.materials().remove(matToChange)
                        materialAdapter!!.remove(matToChange)
                        materialAdapter!!.notifyDataSetChanged()
                    }
                }
                ViewIds.menuCopy -> {
                    // Copies the type and every value the editor shows, and marks the name, so
                    // S235 becomes S235(copy). matToChange is then pointed at the copy, so the
                    // editor opens on the copy rather than the original.
                    val newmaterial = TMaterial(project)
                    newmaterial.setEmod(matToChange.getEmod())
                    newmaterial.setType(matToChange.getType())
                    newmaterial.setName(matToChange.getName() + "(copy)")
                    newmaterial.setFyd(matToChange.getFyd())
                    newmaterial.setWeight(matToChange.getWeight())
                    newmaterial.setThermalExpansion(matToChange.getThermalExpansion())
                    matToChange = newmaterial
                    updateAdapter()

                    val extras = Bundle()
                    extras.putInt("materialIndex", matToChange.getIndex())
                    val intent = Intent(this@AMaterials, AMaterialInfo::class.java)
                    intent.putExtras(extras)
                    startActivityForResult(intent, requestCode)
                }
                ViewIds.menuEdit -> {
                    // Edit material
                    val extras = Bundle()
                    extras.putInt("materialIndex", matToChange.getIndex())
                    val intent = Intent(this@AMaterials, AMaterialInfo::class.java)
                    intent.putExtras(extras)
                    startActivityForResult(intent, requestCode)
                }
                ViewIds.menuSelectBeams -> {
                    // Select all beams with this material.
                    project.selectedBeams().clear()
                    for (bm in project.beams().filter { it.getMaterial() == matToChange }) {
                        project.selectedBeams().add(bm)
                    }
                    finish()
                }
            }
            // Every action closes the action mode, even one that changed nothing, such as delete
            // on a material in use.
            mode?.finish()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
        }
    }

    /**
     * Row binding for the material list. items is the list passed in and is read by position in
     * getView.
     */
    inner class MaterialAdapter(context: Activity, m : List<TMaterial>) : ArrayAdapter<TMaterial>(context, LayoutIds.rowMaterial, m) {
        private val items : List<TMaterial> = m
        private val activity : AMaterials = context as AMaterials

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var rowView = convertView
            // A recycled row is reused, and a new row is inflated only when none is given. Every
            // field is rewritten below, so no text from an earlier material remains.
            if (rowView == null) {
                val inflater = activity.layoutInflater
                rowView = inflater.inflate(LayoutIds.rowMaterial, null)
            }
            if (rowView != null) {
                val material = items[position]
                // Italic marks materials no beam uses, which are the ones the action mode lets the
                // user delete.
                rowView.findViewById<TextView>(ViewIds.rowName).setTypeface(null, if (material.isInUse()) Typeface.NORMAL else Typeface.ITALIC)
                rowView.findViewById<TextView>(ViewIds.rowName).text = material.getName()
                // Each value is formatted with the app precision from AppPrefs and shown next to
                // the matching unit label from UnitSettings.
                rowView.findViewById<TextView>(ViewIds.rowEmod).text = UnitSettings.formatValue(
                    material.getEmod(),
                    AppPrefs.precision(),
                    UnitSettings.stressUnit(),
                    false
                )
                rowView.findViewById<TextView>(ViewIds.rowEmodUnit).text = UnitSettings.stressUnit()

                rowView.findViewById<TextView>(ViewIds.rowFyd).text = UnitSettings.formatValue(
                    material.getFyd(),
                    AppPrefs.precision(),
                    UnitSettings.stressUnit(),
                    false
                )
                rowView.findViewById<TextView>(ViewIds.rowFydUnit).text = UnitSettings.stressUnit()

                rowView.findViewById<TextView>(ViewIds.rowWeight).text = UnitSettings.formatValue(
                    material.getWeight(),
                    AppPrefs.precision(),
                    UnitSettings.weightUnit(),
                    false
                )
                rowView.findViewById<TextView>(ViewIds.rowWeightUnit).text = UnitSettings.weightUnit()

                rowView.findViewById<TextView>(ViewIds.rowExpansion).text = UnitSettings.formatValue(
                    material.getThermalExpansion(),
                    AppPrefs.precision(),
                    UnitSettings.expansionUnit(),
                    false
                )
                rowView.findViewById<TextView>(ViewIds.rowExpansionUnit).text = UnitSettings.expansionUnit()
            }

            return rowView!!
        }
    }
}
