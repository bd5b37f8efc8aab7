/*
 * Edits one material of the current project. It reads the material index from the launching intent
 * and fills the name field and four value inputs from that material. On Save it writes them back,
 * returns RESULT_OK and closes. The activity closes at once when the index extra is absent or does
 * not resolve to a material, so the save path always has a material to write to.
 */
package nl.renvara.framedesignbase.EditInfo

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import model.TMaterial
import nl.renvara.framedesignbase.MyApp
import base.LayoutIds
import base.ViewIds
import forms.BaseActivity

class AMaterialInfo : BaseActivity() {

    private var material: TMaterial? = null

    /**
     * Wired to the Save button in onCreate. Values are written into the shared project's material
     * before the result is set, so the caller sees them when it refreshes its list.
     */
    private fun onSaveClick(view: View) {
        saveValues()
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun saveValues() {
        material!!.setEmod(findViewById<LL_LabelInputAndDimension>(ViewIds.materialEmod)!!.readValue(true,false))
        material!!.setFyd(findViewById<LL_LabelInputAndDimension>(ViewIds.materialFyd)!!.readValue(true,false))
        material!!.setWeight(findViewById<LL_LabelInputAndDimension>(ViewIds.materialWeight)!!.readValue(true,false))
        material!!.setThermalExpansion(findViewById<LL_LabelInputAndDimension>(ViewIds.materialThermalExpansion)!!.readValue(true,false))

        // An empty name field keeps the material's current name, so clearing the field cannot
        // leave the material unnamed. Any other text, spaces included, replaces the name.
        val mname = if (findViewById<EditText>(ViewIds.materialName)!!.text.toString() != "")
            findViewById<EditText>(ViewIds.materialName)!!.text.toString()
        else
            material!!.getName()
        material!!.setName(mname)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val project = MyApp.instance().document().project()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityMaterialInfo)
        initViews()

        if (intent != null && intent.hasExtra("materialIndex")) {
            try {
                // A missing extra reads as -1. Any exception from the lookup is swallowed and
                // leaves material null, and the check below turns that into finish().
                material = project.materials().get(intent.getIntExtra("materialIndex", -1))
            } catch (e: Exception) {
            }
            if (material == null) {
                finish()
                return
            }
            val name = findViewById<EditText>(ViewIds.materialName)
            name.setText(material!!.getName())
            var input = findViewById<LL_LabelInputAndDimension>(ViewIds.materialEmod)
            showValue(input, material!!.getEmod())
            input = findViewById(ViewIds.materialFyd)
            showValue(input, material!!.getFyd())
            input = findViewById(ViewIds.materialWeight)
            showValue(input, material!!.getWeight())
            input = findViewById(ViewIds.materialThermalExpansion)
            showValue(input, material!!.getThermalExpansion())

            val btn = findViewById<Button>(ViewIds.buttonSave)
            btn.setOnClickListener {
                onSaveClick(it)
            }

        } else {
            finish()
        }
    }
}
