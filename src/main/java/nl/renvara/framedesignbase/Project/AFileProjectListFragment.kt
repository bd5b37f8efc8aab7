/*
 * Shows the entries under AppStorage.rootPath() as a list sorted by name. From it the user can
 * open a project, create one, act on a selection through a contextual menu, or import projects
 * from a folder chosen in the system document-tree picker. A plain tap reports the project name to
 * the host activity through ProjectSelectionListener unless a selection is in progress; a long tap
 * starts the action mode, whose callback works on selectedProjects. That list is shared with
 * ProjectAdapter and the callback, and each change to it is followed by an adapter invalidation.
 * loadProjects rebuilds both the list and the adapter, and runs after create, rename, delete
 * handling and import.
 */
package nl.renvara.framedesignbase.Project

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.ListFragment
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import nl.renvara.framedesignbase.ActionButton
import nl.renvara.framedesignbase.BaseActivity
import nl.renvara.framedesignbase.MyApp
import nl.renvara.framedesignbase.R
import settings.AppPrefs
import util.AppStorage
import util.KeyboardHelper

class AFileProjectListFragment : ListFragment() {
    /**
     * Non-null once the contextual menu has been started; handlers reach it through ?. so a null
     * mode is simply skipped.
     */
    private var actionMode: ActionMode? = null
    private var projectAdapter: ProjectAdapter? = null
    /**
     * Cleared and refilled in place by loadProjects; the same list instance is handed to each new
     * ProjectAdapter.
     */
    private var projects = ArrayList<TSave_Project>()

    /**
     * The same instance is passed to ProjectAdapter, so adding, removing or clearing here changes
     * what the adapter draws after the next invalidation. Toggling relies on TSave_Project
     * equality through contains and remove.
     */
    private val selectedProjects = ArrayList<TSave_Project>()

    /**
     * Holds the attached activity between onAttach and onDetach and the no-op emptyListener
     * otherwise, so a tap while detached does nothing instead of failing.
     */
    private var listener: ProjectSelectionListener = emptyListener

    /**
     * Toggles the pressed project in the selection: the first selection starts the action mode,
     * removing the last one finishes it, and otherwise the menu is invalidated so
     * onPrepareActionMode can recount. Returning true consumes the press so no plain click
     * follows.
     */
    private fun handleItemLongClick(fragment: AFileProjectListFragment, parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
        // listView.adapter is used rather than projectAdapter because positions include the header
        // spacer added in onViewCreated, and the wrapping adapter maps them back to projects.
        val prj = fragment.listView.adapter.getItem(position) as TSave_Project
            if (fragment.selectedProjects.size == 0) {
                // Started while the selection is still empty, so the mode exists before the first
                // item is added; the host must be a BaseActivity or the cast throws.
                fragment.actionMode = (fragment.activity as BaseActivity).startSupportActionMode(ProjectActionModeCallback())
            }
            if (!fragment.selectedProjects.contains(prj)) {
                fragment.selectedProjects.add(prj)
                fragment.listView.setItemChecked(position, true)
            } else {
                fragment.selectedProjects.remove(prj)
                fragment.listView.setItemChecked(position, false)
            }
            if (fragment.selectedProjects.size > 0) {
                fragment.actionMode?.invalidate()
            } else {
                fragment.actionMode?.finish()
            }
            fragment.projectAdapter?.notifyDataSetInvalidated()

        return true
    }

    /**
     * With nothing selected, the tap opens the project by passing its name to the listener. During
     * a selection it toggles the row like a long press, and finishes the action mode when the last
     * item is removed.
     */
    private fun  handleItemClick (fragment: AFileProjectListFragment, parent: AdapterView<*>, view: View, position: Int, id: Long) {

        val prj = fragment.listView.adapter.getItem(position) as TSave_Project
        if (fragment.selectedProjects.size == 0) {
            fragment.listener.onProjectSelected(prj.name())
        } else {

            if (!fragment.selectedProjects.contains(prj)) {
                fragment.selectedProjects.add(prj)
                fragment.listView.setItemChecked(position, true)
            } else {
                fragment.selectedProjects.remove(prj)
                fragment.listView.setItemChecked(position, false)
            }
            fragment.projectAdapter?.notifyDataSetInvalidated()
            if (selectedProjects.size > 0) {
                fragment.actionMode?.invalidate()
            } else {
                fragment.actionMode?.finish()
            }
        }

    }
    interface ProjectSelectionListener {
        fun onProjectSelected(id: String)
    }

    /**
     * Single activated row kept across recreation through onSaveInstanceState;
     * ListView.INVALID_POSITION means none.
     */
    private var checkedPosition = ListView.INVALID_POSITION

    /**
     * The OK handler receives the EditText itself, so its text is read only when the button is
     * pressed.
     */
    private fun showNewProjectDialog(fragment: AFileProjectListFragment, parent: View) {
        val builder = AlertDialog.Builder(fragment.activity)
        builder.setTitle(R.string.newProject)
        val input = EditText(fragment.activity)
        builder.setView(input)
        builder.setPositiveButton(fragment.requireActivity().resources.getString(android.R.string.ok)) { dialog, which -> createProject(input, fragment, dialog, which) }
        builder.show()
    }

    private fun createProject(input: EditText, fragment: AFileProjectListFragment, dialog: DialogInterface, which: Int) {
        // The new object is not kept; the visible list comes only from the directory listing that
        // loadProjects reads next.
        TSave_Project(input.text.toString())
        fragment.loadProjects()
        dialog.dismiss()
    }

    private fun onImportMenuClick(fragment: AFileProjectListFragment, item: MenuItem): Boolean {
        fragment.showImportDialog()
        return true
    }
    /**
     * Creates the root directory if needed, lists every entry in it, wraps each name in a
     * TSave_Project and installs a fresh ProjectAdapter over the shared lists. A null listing
     * leaves the list empty. Any exception shows a toast and finishes the host activity.
     */
    private fun loadProjects() {
        try {
            val path = AppStorage.rootPath()
            val dir = File(path)
            dir.mkdirs()
            val files = dir.list()
            // Sorting is skipped for zero or one entry. Because toSortKey returns the name
            // unchanged, the order is plain String order, so "Zeta" comes before "alpha" since
            // uppercase letters sort first.
            if (files != null && files.size > 1) {
                files.sortWith(Comparator { p1: String, p2: String -> compareValues(toSortKey(p1), toSortKey(p2)) })
            }
            projects.clear()
            if (files != null) {
                for (f in files) {
                    projects.add(TSave_Project(f))
                }
            }
            projectAdapter = ProjectAdapter(activity as Activity, projects, selectedProjects)
            listAdapter = projectAdapter
        } catch (e: Exception) {
            Toast.makeText(activity, "SDCard error? "+ e.message, Toast.LENGTH_LONG).show()
            requireActivity().finish()
        }
    }

    /**
     * Returns the live list, not a copy; the action-mode callback clears it directly.
     */
    fun getSelectedProjects() : ArrayList<TSave_Project> {
        return selectedProjects
    }

    /**
     * INVALID_POSITION unchecks the previously stored row, and any other position checks the given
     * one; the position is stored either way for onSaveInstanceState.
     */
    private fun setActivatedPosition(position: Int) {
        if (position == ListView.INVALID_POSITION) {
            listView.setItemChecked(checkedPosition, false)
        } else {
            listView.setItemChecked(position, true)
        }
        checkedPosition = position
    }

    /**
     * Inner so it can reach the fragment's selection, adapter and resources. Finishing the mode
     * triggers onDestroyActionMode, which clears the selection again.
     */
    inner class ProjectActionModeCallback: ActionMode.Callback {

        /**
         * Shows a toast for each selected project whose canDelete() returns false. It then reloads
         * the list, clears the selection and closes the mode.
         */
        private fun deleteSelectedProjects(fragment: AFileProjectListFragment, mode: ActionMode?, dialog: DialogInterface, which: Int) {
            for (project in fragment.getSelectedProjects()) {
                if (!project.canDelete()) {
                    Toast.makeText(fragment.activity, "Sorry, Cannot delete " + project.name(), Toast.LENGTH_SHORT).show()
                }
            }
            fragment.loadProjects()
            fragment.getSelectedProjects().clear()
            fragment.projectAdapter?.notifyDataSetInvalidated()
            mode?.finish()
        }

        /**
         * Reloads and clears the selection so that rows checked during the mode are shown
         * unchecked again.
         */
        private fun cancelDeleteSelection(fragment: AFileProjectListFragment, mode: ActionMode?, dialog: DialogInterface, which: Int) {
            fragment.loadProjects()
            fragment.getSelectedProjects().clear()
            fragment.projectAdapter?.notifyDataSetInvalidated()
            mode?.finish()
        }

        /**
         * On success the list reloads and the mode ends; on failure a toast appears and the mode
         * stays open with the selection intact.
         */
        private fun renameProject(input: EditText, prj: TSave_Project, fragment: AFileProjectListFragment, mode: ActionMode?, dialog: DialogInterface, which: Int) {

            KeyboardHelper.hideKeyboard(input)

            // Keeps everything up to and including the last slash, so /root/Old renamed to New
            // targets /root/New; with no slash, lastIndexOf gives -1 and basePath is empty.
            val basePath = prj.path().substring(0, prj.path().lastIndexOf("/")+1)
            val newName = basePath + input.getText()
            val renamed = File(prj.path()).renameTo(File(newName))
            if (renamed) {
                fragment.loadProjects()
                fragment.projectAdapter?.notifyDataSetInvalidated()
                mode?.finish()
            } else {
                Toast.makeText(fragment.context, R.string.renameFailed, Toast.LENGTH_LONG).show()
            }
        }

        private fun cancelRename(input: EditText, dialog: DialogInterface, which: Int) {
            KeyboardHelper.hideKeyboard(input)
            dialog.cancel()
        }

        /**
         * Delete asks for confirmation with the selection count in its message, while Rename acts
         * only with exactly one project selected and prefills its current name. Returning true
         * marks every item click as handled.
         */
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {

            val id = item?.itemId
            if (id == R.id.actionDelete) {

                AlertDialog.Builder(activity)
                    .setTitle(R.string.deleteProjects)
                    .setMessage(resources.getString(R.string.deleteProjectsMessage, getSelectedProjects().size))
                    .setIcon(android.R.drawable.ic_delete)
                    .setPositiveButton(android.R.string.yes) { dialog, which -> deleteSelectedProjects(this@AFileProjectListFragment, mode, dialog, which)
                    }.setNegativeButton(android.R.string.no) { dialog, which -> cancelDeleteSelection(this@AFileProjectListFragment, mode, dialog, which)
                    }.show()
            } else if (id == R.id.actionRename) {
                if (getSelectedProjects().size == 1) {
                    val prj = getSelectedProjects().get(0)

                    val builder = AlertDialog.Builder(context)
                    builder.setTitle("Title")

                    val input = EditText(context)
                    input.inputType = InputType.TYPE_CLASS_TEXT
                    input.setText(prj.name())
                    builder.setView(input)

                    builder.setPositiveButton(android.R.string.ok) { dialog, which -> renameProject(input, prj, this@AFileProjectListFragment, mode, dialog, which)
                    }
                    builder.setNegativeButton(android.R.string.cancel) { dialog, which -> cancelRename(input, dialog, which)
                    }
                    builder.show()
                    // Requested right after show so the prefilled field takes typing at once.
                    KeyboardHelper.showKeyboard(input)

                }
            }
            return true
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            val inflater = requireActivity().menuInflater
            inflater.inflate(R.menu.projectActions, menu)
            return true
        }

        /**
         * Runs whenever the mode closes, including by the back button, so the selection never
         * outlives the menu.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            getSelectedProjects().clear()
            this@AFileProjectListFragment.projectAdapter?.notifyDataSetInvalidated()
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {

            // Delete is shown for one or more selected projects and Rename for exactly one;
            // actionHidden is always hidden.
            menu?.findItem(R.id.actionDelete)?.isVisible = getSelectedProjects().size > 0
            menu?.findItem(R.id.actionHidden)?.isVisible = false
            menu?.findItem(R.id.actionRename)?.isVisible = getSelectedProjects().size == 1
            return false
        }
    }

    /**
     * CHOICE_MODE_MULTIPLE lets setItemChecked mark several rows at once. The floating add button
     * opens the new-project dialog.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        loadProjects()

        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.setOnItemLongClickListener { parent, view, position, id -> handleItemLongClick(this@AFileProjectListFragment,parent,view,position,id)
        }

        listView.setOnItemClickListener { parent, view, position, id -> handleItemClick(this@AFileProjectListFragment,parent,view,position,id)
        }
        setHasOptionsMenu(true)


        ActionButton.Builder(requireActivity())
            .setIcon(R.drawable.add)
            .build()
            .setOnClickListener { showNewProjectDialog(this, it) }
        super.onActivityCreated(savedInstanceState)
    }

    fun launchDocumentPicker(pickerInitialUri: Uri) {
        // The chosen tree comes back in onActivityResult under PICK_FOLDER_REQUEST_CODE.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivityForResult(intent, PICK_FOLDER_REQUEST_CODE)
    }

    /**
     * Imports only when the picked folder's name contains AppPrefs.projectFolderName(), ignoring
     * case. It then looks for a direct child named projects and copies the files two levels below
     * it to the same relative path under AppStorage.rootPath(). Folders nested deeper than the
     * structure level are not followed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_FOLDER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The result data contains a URI for the document or directory that
                // the user selected.
                if (resultData != null) {
                    val uri = resultData.getData()
                    if (uri != null) {
                        val pickedDir = DocumentFile.fromTreeUri(requireContext(), uri)
                        // This is a substring match, so any picked folder whose name merely
                        // contains the configured name also qualifies.
                        val folderFound = pickedDir != null && pickedDir.isDirectory() && pickedDir.name?.lowercase(Locale.getDefault())?.contains(AppPrefs.projectFolderName().lowercase(Locale.getDefault())) ?: false
                        if (folderFound) {
                            var processedCount: Int = 0
                            val pickedEntries = pickedDir!!.listFiles()
                            val projectsFolder = pickedEntries?.firstOrNull { it.isDirectory() && it.name?.lowercase(Locale.getDefault()) == "projects" }
                            if (projectsFolder != null) {
                                val subfolders = projectsFolder.listFiles()
                                for (folder in subfolders) {
                                    val projectStructures = folder.listFiles().filter { it.isDirectory() }
                                    for (structureFolder in projectStructures) {

                                        val projectFiles = structureFolder.listFiles().filter { it.isFile() }

                                        for (importFile in projectFiles) {
                                            // Keeps both folder levels, so
                                            // projects/House/Front/a.xml lands at
                                            // <root>/House/Front/a.xml.
                                            val destinationPath = AppStorage.rootPath() + "/" + folder.name + "/" + structureFolder.name + "/" + importFile.name
                                            // Existing files are never overwritten
                                            if (!File(destinationPath).exists()) {
                                                // Created only when a file actually needs copying;
                                                // mkdirs does nothing if the folders already exist.
                                                File(AppStorage.rootPath() + "/" + folder.name + "/" + structureFolder.name).mkdirs()
                                                val inputStream: InputStream? = context?.contentResolver?.openInputStream(importFile.uri)

                                                FileOutputStream(destinationPath).use { fileOutputStream ->
                                                    inputStream?.use { it.copyTo(fileOutputStream) }
                                                    // This count is the number the success toast
                                                    // reports.
                                                    processedCount++
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reloaded before the toast so the imported projects are already
                            // listed.
                            loadProjects()
                            Toast.makeText(requireContext(), "Succesfully imported ${processedCount} projects", Toast.LENGTH_LONG).show()
                            super.onActivityResult(requestCode, resultCode, resultData)
                            return
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "Oops, You must select an existing folder named '${AppPrefs.projectFolderName()}' to import existing projects",
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Fails at once if the host does not implement ProjectSelectionListener; otherwise the
        // activity receives project taps.
        if (activity !is ProjectSelectionListener) {
            throw IllegalStateException("Activity must implement fragment's callbacks.")
        }
        listener = activity
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.projectList, menu)
        // The import item opens showImportDialog, which names the required folder before the
        // picker starts.
        menu.findItem(R.id.importProjects)?.setOnMenuItemClickListener { onImportMenuClick(this@AFileProjectListFragment, it)}

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDetach() {
        super.onDetach()

        listener = emptyListener
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (checkedPosition != ListView.INVALID_POSITION) {
            outState.putInt(activatedPositionKey, checkedPosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key is present only when a row was checked at save time.
        if (savedInstanceState != null && savedInstanceState.containsKey(activatedPositionKey)) {
            setActivatedPosition(savedInstanceState.getInt(activatedPositionKey))
        }
        // Spacer header so the first item is not hidden below the action bar
        val typedValue = TypedValue()
        // The spacer is only added when the theme resolves actionBarSize; passing false as
        // isSelectable keeps it from being clicked, but list positions now start one row later.
        if (requireActivity().theme.resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            val actionBarHeight = TypedValue.complexToDimensionPixelSize(
                typedValue.data,
                resources.displayMetrics
            )
            val headerSpacer = LinearLayout(activity)
            headerSpacer.minimumHeight = actionBarHeight
            listView.addHeaderView(headerSpacer, null, false)
        }
    }

    companion object {
        private val activatedPositionKey = "activated_position"

        /**
         * Identifies this fragment's picker result in onActivityResult.
         */
        private const val PICK_FOLDER_REQUEST_CODE = 23

        private val emptyListener: ProjectSelectionListener = object : ProjectSelectionListener {
            override fun onProjectSelected(id: String) {}
        }
    }


    /**
     * Identity key used by the sort in loadProjects.
     */
    fun toSortKey(p: String): String {
        return p
    }

    /**
     * Fills the project folder name into the message's format placeholder; OK starts the folder
     * picker, Cancel only closes the dialog.
     */
    fun showImportDialog() {
        super.onStart()



        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        val msgFormat = resources.getString(R.string.importExistingProjects)
        val folderName = AppPrefs.projectFolderName()
        builder.setMessage(String.format(msgFormat,folderName))
            .setPositiveButton(android.R.string.ok) { dialog, which -> onImportConfirmed(this, dialog, which) }
            .setNegativeButton(android.R.string.cancel) { dialog, which -> onCancelClick(dialog, which) }
        val dlg = builder.create()
        dlg.show()
    }

    private fun onImportConfirmed(fragment: AFileProjectListFragment, dialog: DialogInterface, which: Int) {
        val rootPath = MyApp.instance.getExternalFilesDir(null);
        val uri = Uri.parse(rootPath?.absolutePath+"/ExampleVendor")
        fragment.launchDocumentPicker(uri)
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        dialog.cancel();
    }



    fun setMultiSelect(multiSelect: Boolean) {
        // With CHOICE_MODE_NONE, ListView ignores setItemChecked, so the selection handlers leave
        // no visible mark.
        listView.choiceMode = if (multiSelect) ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_NONE
    }
}
