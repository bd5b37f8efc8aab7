/*
 * An editing screen for one node of the current project. It is opened with the node's position in
 * the project's node list and shows X/Y fields for a free node, or a distance-along-beam field for
 * a node on a beam. Previous and Next write the fields back to the node before moving to the
 * neighboring node. Done writes the fields back and returns the node's current position, which the
 * nested contract turns back into a node. The project is saved whenever the screen stops.
 */
package nl.renvara.framedesignbase.EditInfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.activity.result.contract.ActivityResultContract
import g9.Material
import g9.Project
import kotlin.math.max
import kotlin.math.min
import nl.renvara.framedesignbase.MyApp
import t8.StringIds
import u8.BaseActivity
import z8.ProjectStore
import a9.ChangeNodeBinding

class AChangeNode : BaseActivity() {

    private lateinit var binding: ChangeNodeBinding

    /**
     * Positions sent in and returned by this screen are indexes into this project's nodes() list.
     */
    private var model : Project =  MyApp.instance().repository().project()
    private var node: Material? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChangeNodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get info from intent
        val nodeIndex = intent.extras?.getInt("nodeIndex", -1)
        // A missing extra defaults to -1 and passes this check, but getOrNull(-1) returns null, so
        // the null check below still closes the screen.
        if(nodeIndex == null || nodeIndex < -1) {
            finish()
            return
        }

        // Check if node exists, otherwise stop
        node = model.nodes().getOrNull(nodeIndex)
        if(node == null) {
            finish()
            return
        }

        // Show data
        refreshUi()

        // Wire up buttons
        binding.doneButton.setOnClickListener { onDoneClicked() }
        binding.nextButton.setOnClickListener { onNextClicked() }
        binding.previousButton.setOnClickListener { onPreviousClicked() }

    }

    // On close. save project
    override fun onStop() {
        // This runs on every stop, including when the user leaves the app, not only when Done is
        // pressed.
        ProjectStore.save(model)
        super.onStop()
    }


    private fun refreshUi(){

        // Update screen title
        title = resources.getString(StringIds.node) + " #" + node!!.name()

        // Fill fields with the node's values
        setFieldValue(binding.ccNodeX, node!!.x())
        setFieldValue(binding.ccNodeY, node!!.y())

        if(node!!.beam() != null){
            val singleBeamLength : Double = node!!.beam()!!.length()
            // The node stores its location as a fraction of the beam, but the field shows a
            // distance; for example, 0.25 on a beam of length 4.0 shows 1.0.
            setFieldValue(binding.ccLocationOnBeam, node!!.location() * singleBeamLength)
        }

        // Show / hide relevant fields
        binding.ccLocationOnBeam.visibility = GONE
        binding.ccNodeX.visibility = GONE
        binding.ccNodeY.visibility = GONE
        if (node!!.beam() != null) {
            binding.ccLocationOnBeam.visibility = VISIBLE
        } else {
            binding.ccNodeX.visibility = VISIBLE
            binding.ccNodeY.visibility = VISIBLE
        }

        // Show / hide next and previous button (stealth)
        binding.nextButton.visibility = VISIBLE
        // INVISIBLE rather than GONE keeps the button's space, so the other buttons don't shift at
        // the ends of the chain.
        if (node!!.next() == null) {
            binding.nextButton.visibility = INVISIBLE
        }
        binding.previousButton.visibility = VISIBLE
        if (node!!.previous() == null) {
            binding.previousButton.visibility = INVISIBLE
        }
    }

    /**************************************************************************/
    // Handle user input
    /**************************************************************************/

    // Set values and return to parent activity
    private fun onDoneClicked() {
        saveValues()
        val intent = Intent()
        if (node != null) {
            // The index is looked up again here because Previous or Next may have changed which
            // node is being edited.
            val nodeIndex = model.nodes().indexOf(node!!)
            intent.putExtra("nodeIndex", nodeIndex)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    // Switch to next node
    private fun onNextClicked() {
        if(node == null) {
            return
        }
        val next = node!!.next()
        if(next == null) {
            return
        }

        // Edits are written to the current node before switching, otherwise they would be lost
        // when refreshUi refills the fields.
        saveValues()

        node = next
        model.setSelected(next)

        refreshUi()
    }

    // Switch to previous node
    private fun onPreviousClicked() {
        if(node == null) {
            return
        }
        val previous = node!!.previous()
        if(previous == null) {
            return
        }

        saveValues()

        node = previous
        model.setSelected(previous)

        refreshUi()
    }

    private fun saveValues(){
        try {
            // X and Y are written even when hidden; refreshUi filled them with the node's own
            // values, so for a beam node they write back what was there.
            node!!.setX(binding.ccNodeX.readValue(true, false) * 1.0f)
            node!!.setY(binding.ccNodeY.readValue(true, false) * 1.0f)

            if (node!!.beam() != null) {
                var relLocation: Double = binding.ccLocationOnBeam.readValue(true,false).toDouble()
                val singleBeamLength : Double = node!!.beam()!!.length()
                // This turns the distance back into a fraction and then limits it to 0..1; for
                // example, 5.0 on a beam of length 4.0 gives 1.25, which is stored as 1.0.
                relLocation /= singleBeamLength

                node!!.setLocation(relLocation)
                node!!.setLocation(min(node!!.location(), 1.0))
                node!!.setLocation(max(node!!.location(), 0.0))
                node!!.reset(null)
            }
        } catch (excp: Exception) {
            // finish() does not end this method, so MyApp.commit() below still runs after a failed
            // read.
            finish()
        }
        MyApp.commit()
    }

    /**************************************************************************/
    // Activity calling interface
    /**************************************************************************/

    class ChangeNodeContract : ActivityResultContract<Material, Material?>() {
        override fun createIntent(context: Context, input: Material): Intent {
            // A node that is not in the list gives index -1, and the activity then closes at once
            // without a result.
            val intent = Intent(context, AChangeNode::class.java)
                .putExtra("nodeIndex", MyApp.instance().repository().project().nodes().indexOf(input))

            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Material? {
            when(resultCode) {
                Activity.RESULT_OK -> {
                    val nodes = MyApp.instance().repository().project().nodes()
                    // The returned index is resolved against the project again, so the caller gets
                    // the node that was last being edited.
                    return nodes[intent!!.getIntExtra("nodeIndex", -1)]
                }
                else -> return null
            }
        }
    }
}
