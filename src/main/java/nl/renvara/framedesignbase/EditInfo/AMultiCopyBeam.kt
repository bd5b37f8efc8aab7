/*
 * Duplicates the selected beams a given number of times, shifting copy k by k times the entered
 * offsets. The inputs are read when Copy is pressed. On success the project is refreshed and
 * notified and the screen closes, while unparsable input, a zero count or two zero offsets leave
 * it open.
 */
package nl.renvara.framedesignbase.EditInfo

import android.os.Bundle
import android.view.View
import databinding.MultiCopyBeamBinding
import units.UnitSettings
import model.Project
import prefs.AppPrefs
import nl.renvara.framedesignbase.MyApp
import base.BaseActivity

class AMultiCopyBeam : BaseActivity() {
    private lateinit var binding: MultiCopyBeamBinding
    private val project: Project = MyApp.instance().document()
        .project()

    private fun onCopyClick(view: View) {
        // A count that is not an integer, or a number parseNumber rejects, throws here before any
        // beam is duplicated and is caught below.
        try {
            val nCopies = if (binding.editCopies.text.toString().length != 0)
                binding.editCopies.text.toString().toInt() else 0
            val xdis = if (binding.editDx.text.toString().length != 0)
                // Offsets are entered in the display length unit and divided by lengthFactor to
                // get project units. An empty field counts as 0.
                AppPrefs.parseNumber(binding.editDx.text.toString()) / UnitSettings.lengthFactor() else 0.0
            val ydis = if (binding.editDy.text.toString().length != 0)
                AppPrefs.parseNumber(binding.editDy.text.toString()) / UnitSettings.lengthFactor() else 0.0

            // Nothing is copied when both offsets are zero or when the count is zero.
            if (xdis == 0.0 && ydis == 0.0) return
            if (nCopies == 0) return

            // Offsets grow with the copy number: 3 copies with dx 2 and dy 0 place the copies at
            // 2, 4 and 6. The two checkboxes are passed unchanged to duplicate.
            for (copy in 1..nCopies) {
                for (bm in project.selectedBeams()) {
                    val nbm = bm.duplicate(binding.checkStart.isChecked, binding.checkEnd.isChecked)
                    val p0 = nbm.startNode()
                    val p1 = nbm.endNode()
                    val dx = (xdis * copy.toDouble())
                    val dy = (ydis * copy.toDouble())
                    nbm.move(p0, p1, dx, dy)
                }
            }
            // Refresh and notify run once, after all copies are made rather than per beam.
            project.refreshBeams()
            project.notifyChanged()
            finish()
        }
        catch (e:Exception) {
            // invalid input is ignored
            return
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MultiCopyBeamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.unitDx.text = UnitSettings.lengthUnit()
        binding.unitDy.text = UnitSettings.lengthUnit()
        binding.buttonCopy.setOnClickListener { onCopyClick(it) }
    }
}
