package nl.renvara.framedesignbase.LoadCases

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import model.Project
import nl.renvara.framedesignbase.MyApp
import base.BaseActivity
import base.LayoutIds
import base.ViewIds
import fragments.CaseFragment
import storage.ProjectStore

class ALoadCombinationList : BaseActivity(),
    ALoadCombinationListFragment.Callbacks
{

    // True when the layout includes a detail container, which makes the screen two-pane.
    private var twoPane = false
    private var project: Project = MyApp.appComponent().projects().project()

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, intent: Intent?
    )
    {
        // When the detail screen launched from here returns RESULT_OK, this list closes as well.
        if (requestCode == ALoadCombinationList.requestCode && resultCode == Activity.RESULT_OK)
        {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.loadCombinationListActivity)

        setupToolbar()

        // The layout for wider screens adds a fragment container; its presence alone chooses
        // two-pane mode.
        if (findViewById<View>(ViewIds.fragmentContainer) != null)
        {
            // If the detail container view is present, the
            // activity should be in two-pane mode.
            twoPane = true;

            val fragment = supportFragmentManager.findFragmentById(ViewIds.listFragment) as ALoadCombinationListFragment
            fragment.setChoiceEnabled(true)
        }
    }

    override fun onPause()
    {
        ProjectStore.save(project)
        super.onPause()
    }

    override fun onLoadCombinationSelected(index: Int)
    {

        if (twoPane)
        {
            // In two-pane mode, show the detail view in this activity by
            // replacing the detail fragment using a fragment
            // transaction.
            val arguments = Bundle()
            // The callback index is one higher than CaseFragment's argument, so index 1 becomes 0.
            // Single-pane mode applies the same offset.
            arguments.putInt(CaseFragment.argumentKey.key(), index - 1)
            val fragment = CaseFragment()
            fragment.arguments = arguments
            supportFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, fragment).commit()
        }
        else
        {
            // Since we are in single-pane mode,
            // the user has selected a item from the
            // ALoadCombinationListFragment CaseFragment is not active so now we need to
            // launch the  (CaseFragment) activity  using an intent.
            val detailIntent = Intent(this, ALoadCases::class.java)
            detailIntent.putExtra(CaseFragment.argumentKey.key(), index - 1)
            // Started for a result so that onActivityResult can close this list when the detail
            // screen succeeds.
            startActivityForResult(detailIntent, requestCode)

        }
    }

    companion object
    {
        // Must match the check in onActivityResult.
        private const val requestCode = 0
    }
}
