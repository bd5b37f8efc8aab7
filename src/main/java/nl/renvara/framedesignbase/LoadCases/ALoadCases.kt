/*
 * Hosts a CaseFragment for one load case and passes it the index from its launch intent. The
 * activity saves the shared project whenever it pauses. The fragment is added only on first
 * creation. The list-selection callback does nothing here.
 */
package nl.renvara.framedesignbase.LoadCases

import android.os.Bundle
import model.Project
import nl.renvara.framedesignbase.MyApp
import base.BaseActivity
import base.LayoutIds
import base.ViewIds
import fragments.CaseFragment
import storage.ProjectStore

class ALoadCases : BaseActivity(),
    ALoadCombinationListFragment.Callbacks
{

    // Fetched when the activity is constructed; onPause saves this instance.
    private var project: Project = MyApp.appComponent().projects().project()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.loadCasesActivity)

        setupToolbar()

        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a second copy.
        if (savedInstanceState == null)
        {
            // During initial setup, plug in the details fragment.

            val arguments = Bundle()
            // A missing extra becomes -1. ALoadCombinationList sends its selected index minus one,
            // so selecting 3 passes 2.
            arguments.putInt(
                CaseFragment.argumentKey.key(),
                intent.getIntExtra(CaseFragment.argumentKey.key(), -1)
            )
            val fragment = CaseFragment()
            fragment.arguments = arguments
            supportFragmentManager
                .beginTransaction()
                .add(ViewIds.fragmentContainer, fragment)
                .commit()
        }

    }

    override fun onPause()
    {
        // Saving before super.onPause keeps edits made in the fragment when the user leaves the
        // screen.
        ProjectStore.save(project)
        super.onPause()
    }

    override fun onLoadCombinationSelected(index: Int)
    {
    }
}
