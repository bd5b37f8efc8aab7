/*
 * Hosts a ProjectStructureFragment in structureContainer and forwards the intent extra stored
 * under ProjectStructureFragment.key() as its argument.
 */
package nl.renvara.framedesignbase.Project

import android.os.Bundle
import nl.renvara.framedesignbase.BaseActivity
import nl.renvara.framedesignbase.R

class AFileProjectStructuresActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activityProjectStructures)

        setupToolbar()

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val arguments = Bundle()
            arguments.putString(ProjectStructureFragment.key(), intent.getStringExtra(ProjectStructureFragment.key()))
            val fragment = ProjectStructureFragment()
            fragment.setArguments(arguments)
            supportFragmentManager.beginTransaction()
                .add(R.id.structureContainer, fragment)
                .commit()
        }
    }


}
