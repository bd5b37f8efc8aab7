/*
 * Lists the project's load combinations, reports taps on rows to the host activity, and lets the
 * user add, rename and delete combinations. The list adapter is built over the project's
 * combinations list. Tapping a row's icon toggles that combination in the adapter's selection
 * list, and this starts, refreshes or ends a contextual action bar. ActionModeCallback then
 * renames or deletes the selected combinations, and clears the selection when the bar closes. The
 * fragment must be attached to an activity that implements Callbacks; for the action bar, that
 * activity must also be a BaseActivity.
 */
package nl.renvara.framedesignbase.LoadCases

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ActionMode
import androidx.fragment.app.ListFragment

import model.LoadCombination
import model.Project

import base.ActionButtonBuilder
import base.AnimIds
import base.AttrRes
import base.BaseActivity
import base.DrawableRes
import base.LayoutIds
import base.MenuIds
import base.StringIds
import base.ViewIds

import tools.KeyboardHelper

import nl.renvara.framedesignbase.MyApp

class ALoadCombinationListFragment : ListFragment() {

    /**
     * Assigned in onViewCreated; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var adap : LoadCombinationAdapter
    /**
     * Read once when the fragment is constructed, so the fragment and its adapter keep working on
     * this project's combinations list.
     */
    private val project : Project = MyApp.mainActivity().model.project

    /**
     * The fragment's current callback object, which is notified of list item clicks.
     */
    private var listener: Callbacks = EMPTY_LISTENER

    /**
     * The current activated item position.
     */
    private var checkedPosition = ListView.INVALID_POSITION

    /**
     * A callback interface that all activities containing this fragment must implement. This
     * mechanism allows activities to be notified of item selections.
     */
    interface Callbacks {

        /**
         * Callback for when an item has been selected.
         */
        fun onLoadCombinationSelected(position: Int)

    }

    override fun onListItemClick(listView: ListView, view: View, position: Int, id: Long) {

        super.onListItemClick(listView, view, position, id)
        // The position counts ListView header views, so while the spacer from onViewCreated is
        // present the first combination arrives as position 1.
        listener.onLoadCombinationSelected(position)
    }

    /**
     * Creates the add button.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The add button's click goes to onAddClick.
        ActionButtonBuilder.Builder(requireActivity())
            .setIcon(DrawableRes.addIcon)
            .build()
            .setOnClickListener { view -> this.onAddClick(view) }

        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Activities containing this fragment must implement its callbacks.
        listener = activity as? Callbacks
                ?: throw IllegalStateException("Activity must implement fragment's callbacks.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDetach() {

        super.onDetach()
        // Lets later clicks fall through to the no-op listener instead of reaching an activity
        // that is no longer attached.
        listener = EMPTY_LISTENER
    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)

        // Only a real position is stored, so a missing key means there is no checked row to
        // restore.
        if (checkedPosition != ListView.INVALID_POSITION) {
            outState.putInt(ACTIVATED_POSITION_KEY, checkedPosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null && savedInstanceState.containsKey(ACTIVATED_POSITION_KEY)) {

            setCheckedPosition(savedInstanceState.getInt(ACTIVATED_POSITION_KEY))
        }

        // Read the header height from the theme
        val outValue = TypedValue()
        val theme = requireActivity().theme
        // The true argument follows theme references; if the attribute is absent, no spacer is
        // added.
        if (theme.resolveAttribute(AttrRes.headerHeight, outValue, true))
        {
            // Converts the themed dimension to pixels, e.g. 56dp at a density of 2.0 gives 112px.
            val px = TypedValue.complexToDimensionPixelSize(outValue.data, resources.displayMetrics)
            val headerSpacer = LinearLayout(activity)
            headerSpacer.minimumHeight = px
            // The spacer cannot be selected, but it still shifts every row position by one.
            listView.addHeaderView(headerSpacer, null, false)
        }

        adap = this.LoadCombinationAdapter(MyApp.appContext(), LayoutIds.loadCombinationRow, project.combinations)
        listAdapter = adap
    }

    private fun setCheckedPosition(position : Int) {
        // INVALID_POSITION unchecks the previously checked row; any other value checks that row.
        // The value is stored either way, so onSaveInstanceState saves the latest one.
        if (position == ListView.INVALID_POSITION) {
            listView.setItemChecked(checkedPosition, false)
        } else {
            listView.setItemChecked(position, true)
        }

        checkedPosition = position
    }

    private fun onAddClick(view : View) {

        // Builds a combination for this project and refreshes the list, then the dialog lets the
        // user name it.
        val lc = LoadCombination(project)
        adap.notifyDataSetChanged()
        showEditDialog(lc)
    }

    /*
      Edit load combination name
     */
    fun showEditDialog(lc : LoadCombination) {

        val builder = AlertDialog.Builder(activity)

        builder.setTitle(resources.getString(StringIds.editName))
        val input = EditText(activity)
        input.setText(lc.name)
        builder.setView(input)

        // A positive button always dismisses the dialog, so the duplicate check below can only
        // reject a name, not keep the dialog open.
        builder.setPositiveButton(requireActivity().applicationContext.resources.getString(android.R.string.ok))
        { _: DialogInterface, _: Int ->
            KeyboardHelper.hideKeyboard(input)
            val newName = input.text.toString()

            // Check for duplicate names
            for (l in project.combinations) {
                // Comparing by identity skips lc itself, so keeping the current name is accepted.
                // On a clash a toast is shown and the name stays as it was.
                if (l !== lc && l.name == newName) {
                    Toast.makeText(requireActivity().applicationContext, getString(StringIds.duplicateName), Toast.LENGTH_LONG).show()
                    return@setPositiveButton
                }
            }
            lc.name = newName
            adap.notifyDataSetChanged()
            // Finishing the action mode runs onDestroyActionMode, which clears the selection after
            // a rename started from the bar.
            adap.actionMode?.finish()
        }

        builder.setNegativeButton(requireActivity().resources.getString(android.R.string.cancel))
        { _: DialogInterface, _: Int ->
            KeyboardHelper.hideKeyboard(input)
        }

        builder.show()
        // Called after show() so that the input field is already on screen.
        KeyboardHelper.showKeyboard(input)
    }

    fun setChoiceEnabled(allowChoice : Boolean) {
        // CHOICE_MODE_NONE turns off checked-row highlighting; single mode keeps one row checked.
        listView.choiceMode = if (allowChoice) {
            ListView.CHOICE_MODE_SINGLE
        } else {
            ListView.CHOICE_MODE_NONE
        }
    }

    /*
    Contextual action bar for the selected load combinations
    */
    inner class ActionModeCallback : ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {

            val inflater = requireActivity().menuInflater
            // Returning true lets the contextual bar start with these actions.
            inflater.inflate(MenuIds.loadCombinationActions, menu)
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {

            when(item?.itemId) {
                ViewIds.deleteItem -> {
                    // Removes the selected combinations from the project's list, then from the
                    // adapter.
                    project.combinations.removeAll(adap.mySelectedLoadCombinations)
                    for (load in adap.mySelectedLoadCombinations)
                    {
                        adap.remove(load)
                    }

                    // Closing the bar runs onDestroyActionMode, which clears the selection and
                    // refreshes the rows.
                    mode?.finish()
                }
                ViewIds.editItem -> {
                    // Rename only works on exactly one selection, the same rule
                    // onPrepareActionMode uses to show the edit action.
                    if (adap.mySelectedLoadCombinations.size == 1) {
                        val load = adap.mySelectedLoadCombinations[0]
                        showEditDialog(load)
                    }
                }
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {

            // Each row's icon is redrawn as unchecked. actionMode is nulled so the next icon tap
            // starts a new bar.
            adap.mySelectedLoadCombinations.clear()
            adap.notifyDataSetInvalidated()
            adap.actionMode = null
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {

            // With two or more selected, the edit action is hidden. Returning false reports that
            // the bar needs no further update.
            menu?.findItem(ViewIds.editItem)?.isVisible = adap.mySelectedLoadCombinations.size == 1
            return false
        }
    }

    /*
       Row adapter for load combination lists
       Show the selected or unselected icon based on if the load combination is contained in the list.
       If one or more load combinations are selected, display the contextual ActionBar.
    */
    inner class LoadCombinationAdapter(context: Context, resource: Int, objects: ArrayList<LoadCombination>) :
        ArrayAdapter<LoadCombination>(context, resource, objects) {

        /**
         * Selection state that lives only in memory; membership checks use LoadCombination
         * equality.
         */
        val mySelectedLoadCombinations = ArrayList<LoadCombination>()
        /**
         * Non-null while the contextual bar is open; onIconClick uses it to decide whether to
         * start or refresh the bar.
         */
        var actionMode : ActionMode? = null

        /**
         * The icon reflects selection membership. The animation runs only on taps, not when
         * getView rebinds a row.
         */
        fun updateIcon(icon : ImageView, lc : LoadCombination?, doAnimate : Boolean) {
            if (mySelectedLoadCombinations.contains(lc))
            { icon.setImageResource(DrawableRes.checkedIcon) }
            else
            { icon.setImageResource(DrawableRes.uncheckedIcon) }

            if (doAnimate) {
                val anim = AnimationUtils.loadAnimation(context, AnimIds.iconToggle)
                icon.setAnimation(anim)
                icon.animate()
                anim.start()
            }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var mConvertView = convertView

            // Recycled rows are reused; a new row is inflated only when none is passed in.
            if (mConvertView == null) {
                val inflater = this@ALoadCombinationListFragment.requireActivity().layoutInflater
                mConvertView = inflater.inflate(LayoutIds.loadCombinationRow, null)
            }

            // Reads the item through the fragment's adap, which is this adapter once onViewCreated
            // has run.
            val loadCombination = this@ALoadCombinationListFragment.adap.getItem(position)

            // Display the name of load combination and handle widget interaction.
            val tv = mConvertView!!.findViewById<View>(ViewIds.nameText) as TextView
            loadCombination!!
            tv.setText(loadCombination.name)
            val icon = mConvertView.findViewById<ImageView>(ViewIds.selectIcon)
            // The listener is set again on each bind, so a recycled row toggles the combination it
            // now shows.
            icon.setOnClickListener { onIconClick( loadCombination, icon) }
            updateIcon(icon, loadCombination, false)
            return mConvertView!!
        }

       /**
        * Example: with nothing selected, a tap gives size 1 and starts the bar. A tap on a second
        * row gives size 2 and refreshes the bar, which hides edit. Untapping both gives size 0 and
        * closes the bar.
        */
       private  fun onIconClick(lc : LoadCombination, icon : ImageView) {

            if (mySelectedLoadCombinations.contains(lc)) {
                mySelectedLoadCombinations.remove(lc)

            } else {
                mySelectedLoadCombinations.add(lc)
            }
            updateIcon(icon, lc, true)

            // Toggle the display of CAB
            if (mySelectedLoadCombinations.size > 0) {
                if (actionMode == null) {
                    // The cast needs the host activity to be a BaseActivity.
                    actionMode = (this@ALoadCombinationListFragment.activity as BaseActivity)
                        .startSupportActionMode(this@ALoadCombinationListFragment.ActionModeCallback())
                } else {
                    actionMode!!.invalidate()
                }
            } else {
                if (actionMode != null) {
                    // finish() runs onDestroyActionMode, which also clears the selection and nulls
                    // actionMode.
                    actionMode!!.finish()
                    actionMode = null
                }
            }
        }
    }

    companion object {

        /**
         * A dummy implementation of the [Callbacks] interface that does nothing. Used only when
         * this fragment is not attached to an activity.
         */
        private val EMPTY_LISTENER: Callbacks = object : Callbacks {
            override fun onLoadCombinationSelected(position: Int) {}
        }

        /**
         * The serialization (saved instance state) Bundle key representing the activated item
         * position.
         */
        private val ACTIVATED_POSITION_KEY = "activated_position"
    }
}
