/*
 * Shows every node of the current project as a table row with its X and Y coordinates in the
 * user's length unit, and writes each edit straight back into the node while it is typed. onCreate
 * records an undo state before fillTable builds any editable field, so every change made here
 * comes after that state. fillTable converts stored values to display values by multiplying by the
 * unit factor, and the two watcher classes divide by the same factor when writing back. The
 * project object is edited in place, and onStop saves it and notifies the app.
 */
package nl.renvara.framedesignbase.EditInfo

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.widget.EditText
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import b9.UnitSettings

import g9.Material

import h9.AppPrefs

import nl.renvara.framedesignbase.MyApp

import t8.BaseActivity
import t8.Colors
import t8.LayoutIds
import t8.StringIds
import t8.ViewIds

import z8.DeviceCheck
import z8.ProjectStore

class ANodesEdit : BaseActivity() {

    /**
     * Taken from the main activity's design view when this activity is constructed; the watchers
     * change these same node objects directly.
     */
    private val project = MyApp.mainActivity().designView().getProject()


    private fun fillTable() {
        val colorRes = if (DeviceCheck.isDarkTheme()) Colors.inputTextDark else Colors.inputTextLight
        val inputcolor = applicationContext.getColor(colorRes)

        val table = findViewById<TableLayout>(ViewIds.tableNodes)
        // Clearing first means a second call rebuilds the table instead of adding duplicate rows.
        table.removeAllViews()
        // Renumbering runs before the loop reads any node number with getNumber.
        project.renumberNodes()

        // header row: node number, X and Y in the current length unit
        val row0 = TableRow(applicationContext)

        var tv = TextView(applicationContext)
        tv.text = this.resources.getText(StringIds.node).toString() + " #"
        tv.setTextColor(inputcolor)
        row0.addView(tv)
        tv.gravity = (Gravity.END)

        // Empty cells act as spacers, so the header has the same five columns as each node row:
        // number, spacer, X, spacer, Y.
        tv = TextView(applicationContext)
        row0.addView(tv)
        tv = TextView(applicationContext)
        tv.text = "X" + UnitSettings.lengthUnitLabel()
        tv.setTextColor(inputcolor)
        row0.addView(tv)
        tv.gravity = (Gravity.END)

        tv = TextView(applicationContext)
        row0.addView(tv)

        tv = TextView(applicationContext)
        tv.text = " Y" + UnitSettings.lengthUnitLabel()
        tv.setTextColor(inputcolor)
        row0.addView(tv)
        tv.gravity = (Gravity.START)
        findViewById<TableLayout>(ViewIds.tableNodes).addView(row0)

        for (node in project.getNodes()) {
            val row = TableRow(applicationContext)

            tv = TextView(applicationContext)
            tv.text = node.getNumber().toString()
            tv.setTextColor(inputcolor)
            row.addView(tv)
            tv.gravity = (Gravity.END)

            tv = TextView(applicationContext)
            tv.text = "   "
            row.addView(tv)

            val x = EditText(applicationContext)
            // The display value is the stored X times lengthFactor, for example 2.5 times a factor
            // of 1000 shows as 2500, rounded to the preferred number of decimals.
            x.setText(AppPrefs.format(node.getX() * UnitSettings.lengthFactor(), AppPrefs.decimals()))
            // getInstance(false, true) allows digits and a decimal point but no sign, so a minus
            // sign cannot be typed into the field.
            x.keyListener  = DigitsKeyListener.getInstance(false, true)
            x.setTextColor(inputcolor)
            // The watcher is attached after setText, so filling in the starting value does not
            // trigger a write back to the node.
            x.addTextChangedListener(NodeWidthWatcher(node, x))
            row.addView(x)

            tv = TextView(applicationContext)
            tv.text = "   "
            row.addView(tv)

            val y = EditText(applicationContext)
            y.setTextColor(inputcolor)
            y.setText(AppPrefs.format(node.getY() * UnitSettings.lengthFactor(), AppPrefs.decimals()))
            y.keyListener = DigitsKeyListener.getInstance(false, true)
            y.addTextChangedListener(NodeHeightWatcher(node, y))
            row.addView(y)

            findViewById<TableLayout>(ViewIds.tableNodes).addView(row)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_nodes_edit)
        // This runs before fillTable attaches any watcher, so the undo state holds the node
        // positions as they were when the screen opened.
        project.storeUndoState()
        fillTable()
    }

    override fun onStop() {
        super.onStop()
        // Both calls run every time the activity stops, including when it only moves to the
        // background.
        ProjectStore.save(project)
        MyApp.onProjectEdited()
    }

    /**
     * On each text change it parses the field's text, converts it back to the stored unit and sets
     * the node's X; if parsing or setting throws, the node keeps its last value.
     */
    private class NodeWidthWatcher(val node: Material, private val editText: EditText): TextWatcher {

        override fun afterTextChanged(s: Editable) {
            try {
                // Dividing by the same factor used for display undoes the conversion, for example
                // typing 2500 with a factor of 1000 stores 2.5.
                node.setX(AppPrefs.parse(editText.text.toString()) / UnitSettings.lengthFactor())
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            } catch (e: Exception) {
            }
        }

        /**
         * These two callbacks are required by TextWatcher; only afterTextChanged does any work.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Does the same as NodeWidthWatcher but writes the parsed value to the node's Y coordinate.
     */
    private class NodeHeightWatcher(val node: Material, private val editText: EditText): TextWatcher {

        override fun afterTextChanged(s: Editable) {
            try {
                node.setY(AppPrefs.parse(editText.text.toString()) / UnitSettings.lengthFactor())
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            } catch (e: Exception) {
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
