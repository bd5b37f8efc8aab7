/*
 * Edits one profile of the current project, chosen by the "profileIndex" extra of the starting
 * intent. onCreate finds the profile and fills the name field and six dimension inputs. Pressing
 * OK writes all inputs back into the profile and finishes with RESULT_OK. Leaving any other way
 * changes nothing, and a missing extra or failed lookup closes the screen at once.
 */
package nl.renvara.framedesignbase.EditInfo

import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import g9.Profile
import g9.Project

import nl.renvara.framedesignbase.MyApp

import t8.LayoutIds
import t8.ViewIds

import u8.BaseActivity

class AProfileInfo : BaseActivity() {

    /**
     * Stays null until onCreate finds the profile, and remains null if the lookup fails.
     */
    private var profile: Profile? = null
    private var project: Project = MyApp.mainActivity().designView().getProject()

    /**
     * Writes into the profile object held by the project; it is called only from the OK handler,
     * after onCreate has confirmed the profile is not null.
     */
    private fun saveInputsToProfile() {
        profile!!.setWidth(findViewById<LL_LabelInputAndDimension>(ViewIds.profileInfoWidth).getValue(true, false))
        profile!!.setHeight(findViewById<LL_LabelInputAndDimension>(ViewIds.profileInfoHeight).getValue(true, false))
        profile!!.setShearArea(findViewById<LL_LabelInputAndDimension>(ViewIds.ProfileInfoAvzel).getValue(true, false))
        profile!!.setArea(findViewById<LL_LabelInputAndDimension>(ViewIds.ProfileInfoAel).getValue(true, false))
        profile!!.setWy(findViewById<LL_LabelInputAndDimension>(ViewIds.ProfileInfoWyel).getValue(true, false))
        profile!!.setIy(findViewById<LL_LabelInputAndDimension>(ViewIds.ProfileInfoIy).getValue(true, false))
        // an empty name field keeps the current name
        profile!!.setName(if (findViewById<EditText>(ViewIds.profileInfoName).text.toString() != "") findViewById<EditText>(ViewIds.profileInfoName).text.toString() else profile!!.getName())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_profile_info)
        initToolbar()
        // An exception thrown by the lookup, for example for the default index of -1, is swallowed
        // and leaves profile null.
        if (intent != null && intent.hasExtra("profileIndex")) {
            try {
                profile = project.getProfiles().get(
                    intent.getIntExtra("profileIndex", -1))

            } catch (e: Exception) {
            }
        } else finish()
        // finish does not end onCreate, so this return stops the code below from dereferencing a
        // null profile, whether the extra was missing or the lookup failed.
        if (profile == null) {
            finish()
            return
        }

        findViewById<EditText>(ViewIds.profileInfoName).setText(profile!!.getName())

        setDimension(findViewById<LL_LabelInputAndDimension>(ViewIds.profileInfoWidth), profile!!.getWidth())
        setDimension(findViewById<LL_LabelInputAndDimension>(ViewIds.profileInfoHeight), profile!!.getHeight())
        setDimension(findViewById<LL_LabelInputAndDimension>(ViewIds.ProfileInfoAel), profile!!.getArea())
        setDimension(findViewById<LL_LabelInputAndDimension>(ViewIds.ProfileInfoAvzel), profile!!.getShearArea())
        setDimension(findViewById<LL_LabelInputAndDimension>(ViewIds.ProfileInfoIy), profile!!.getIy())
        setDimension(findViewById<LL_LabelInputAndDimension>(ViewIds.ProfileInfoWyel), profile!!.getWy())
        // Saving happens only here, so all edits are written together when OK is pressed.
        findViewById<Button>(ViewIds.profileInfoOk).setOnClickListener {
            saveInputsToProfile()
            setResult(RESULT_OK)
            finish()
        }
    }
}
