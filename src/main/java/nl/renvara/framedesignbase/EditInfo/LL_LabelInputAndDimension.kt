/*
 * Shows a labelled numeric value with its unit and a button that displays the value and reports
 * taps through a calculator callback. The unit text from the layout, or from setDimension, is a
 * bracketed code. updateDimensionLabel swaps it for the user's unit label and picks a conversion
 * factor and a decimal count from the settings. The value is kept in the display unit: setValue
 * multiplies default-unit input by the factor, and getValue divides it back out and can round it.
 * Set the dimension before the value, because the stored value is not rescaled when the factor
 * changes.
 */
package nl.renvara.framedesignbase.EditInfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import base.LayoutIds
import base.StyleableIds
import base.ViewIds
import common.UnitSettings
import settings.AppPrefs
import kotlin.math.PI
import kotlin.math.pow

class LL_LabelInputAndDimension (context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    fun interface OnValueChangedListener {
        fun onValueChanged(oldValue: Double)
    }

    /**
     * setValue calls it only when the stored value actually changed, passing the value held before
     * the change, in the display unit.
     */
    var onValueChangedListener: OnValueChangedListener? = null

    // Callback for a tap on the calculator button.
    fun interface CalculatorRequestListener {
        fun onCalculatorRequested()
    }

    /**
     * Stays null until setOnCalculatorRequest is called; until then, taps on the value button do
     * nothing.
     */
    private var calculatorListener: CalculatorRequestListener? = null

    /**
     * Holds views found by id, so repeated lookups skip findViewById.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * Held in the display unit and never rounded; rounding applies only to the button text, and to
     * getValue when asked.
     */
    private var value: Double = 0.0
    /**
     * Recomputed on every setValue call, so it describes only the most recent call.
     */
    var valueChanged: Boolean = false
    private var decimals: Int = 0
    /**
     * The display value equals the default-unit value times this factor. If no code ever matches,
     * it stays 1.0 and decimals stays 0.
     */
    private var dimensionFactor: Double = 1.0

    init {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        li.inflate(LayoutIds.ll_label_input_and_dimension, this)

        // In the layout editor preview only the inflated layout is shown; styled attributes, the
        // click listener and the unit settings are skipped.
        if (!isInEditMode) {

            val ta = context.obtainStyledAttributes(attributeSet, StyleableIds.LL_LabelInputAndDimension)
            (findCachedView(ViewIds.tvLabel) as TextView).text = ta.getString(StyleableIds.LL_LabelInputAndDimension_label)
            (findCachedView(ViewIds.tvDimension) as TextView).text = ta.getString(StyleableIds.LL_LabelInputAndDimension_dimension)
            (findCachedView(ViewIds.btnValue) as Button).setOnClickListener { notifyCalculatorRequest(it) }
            // Must run after tvDimension receives the layout's code, because it reads that text to
            // choose the unit.
            updateDimensionLabel()

        }
    }

    private fun notifyCalculatorRequest(v: View) {
        calculatorListener?.onCalculatorRequested()
    }

    fun setOnCalculatorRequest(listener: CalculatorRequestListener) {
        calculatorListener = listener
    }

    /**
     * Compares the whole current tvDimension text against the bracketed codes, so it only works
     * while the text is still a raw code. Calling it again after the label was replaced falls into
     * the final branch, which sets a fixed marker text and keeps the old factor and decimals.
     * Afterwards every 2, 3 and 4 in the label becomes a superscript, so "mm2" shows as "mm²". If
     * any settings call throws, the label becomes a marker text, and the factor or decimals may
     * already be updated.
     */
    private fun updateDimensionLabel() {
        try {
            val dimText = (findCachedView(ViewIds.tvDimension) as TextView).text
            if (dimText == "[N]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelN()
                dimensionFactor = UnitSettings.factorN()
                decimals = AppPrefs.decimalsForces()
            }else if (dimText == "[Nmm2]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelNmm2()
                dimensionFactor = UnitSettings.factorNmm2()
                decimals = AppPrefs.decimalsForces()
            }else if (dimText == "[m]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelM()
                dimensionFactor = UnitSettings.factorM()
                decimals = AppPrefs.decimalsLengths()

            }else if (dimText == "[mm]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelMm()
                dimensionFactor = UnitSettings.factorMm()
                decimals = AppPrefs.decimalsLengths()

            }else if (dimText == "[mm2]") {  // area
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelMm2()
                dimensionFactor = UnitSettings.factorMm2()
                decimals = AppPrefs.decimalsLengths()

            }else if (dimText == "[mm3]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelMm3()
                dimensionFactor = UnitSettings.factorMm3()
                decimals = AppPrefs.decimalsLengths()

            }else if (dimText == "[mm4]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelMm4()
                dimensionFactor = UnitSettings.factorMm4()
                decimals = AppPrefs.decimalsLengths()

            }else if (dimText == "[kN]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelKN()
                dimensionFactor = UnitSettings.factorKN()
                decimals = AppPrefs.decimalsForces()

            }else if (dimText == "[kNm]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelKNm()
                dimensionFactor = UnitSettings.factorKNm()
                decimals = AppPrefs.decimalsForces()

            }else if (dimText == "[kN/m3]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelKNPerM3()
                dimensionFactor = UnitSettings.factorKNPerM3()
                decimals = AppPrefs.decimalsWeights()

            }else if (dimText == "[kN/m]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelKNPerM()
                dimensionFactor = UnitSettings.factorKNPerM()
                decimals = AppPrefs.decimalsForces()

            }else if (dimText == "[kNm/rad]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelKNmPerRad()
                dimensionFactor = UnitSettings.factorKNmPerRad()
                decimals = AppPrefs.decimalsForces()

            }else if (dimText == "[MPa]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelMPa()
                dimensionFactor = UnitSettings.factorMPa()
                decimals = AppPrefs.decimalsForces()

            }else if (dimText == "[°]") {
                // This factor converts radians to degrees, and the code text itself stays as the
                // label. For example, setValue(1.0, true) stores and shows about 57.3.
                dimensionFactor = 180.0 / PI
                decimals = AppPrefs.decimalsLengths()

            }else if (dimText == "[1/°C]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelPerDegC()
                dimensionFactor = UnitSettings.factorPerDegC()
                decimals = AppPrefs.decimalsForces()

            }else if (dimText == "[°C]") {
                (findCachedView(ViewIds.tvDimension) as TextView).text = UnitSettings.labelDegC()
                dimensionFactor = UnitSettings.factorDegC()
                decimals = AppPrefs.decimalsForces()
            }else {
                (findCachedView(ViewIds.tvDimension) as TextView).text = "OOPS"
            }
            (findCachedView(ViewIds.tvDimension) as TextView).text = (findCachedView(ViewIds.tvDimension) as TextView).text.toString().replace("2", "\u00B2")
            (findCachedView(ViewIds.tvDimension) as TextView).text = (findCachedView(ViewIds.tvDimension) as TextView).text.toString().replace("3", "\u00B3")
            (findCachedView(ViewIds.tvDimension) as TextView).text = (findCachedView(ViewIds.tvDimension) as TextView).text.toString().replace("4", "\u2074")
        }catch (_: Exception) {
            (findCachedView(ViewIds.tvDimension) as TextView).text = "oops"
        }
    }

    /**
     * In the default unit the result is value / factor; for example, 2500 with factor 1000 gives
     * 2.5. Rounding uses rint, which rounds halves to even: with 1 decimal, 0.25 scales to 2.5,
     * rints to 2.0 and returns 0.2.
     */
    fun getValue (aAlwaysInDefaultUnit: Boolean, aRounded: Boolean): Double{
        if (aAlwaysInDefaultUnit) {
            var temp = this.value / this.dimensionFactor
            if (aRounded) {
                try {
                    // Multiplying by 1.0 only turns the Int into a Double for pow; 2 decimals
                    // gives a scale of 100.
                    val scale = 10.0.pow(decimals * 1.0)
                    temp = (Math.rint(scale * temp) / scale)
                } catch (_: Exception) {
                }
            }
            return temp
        } else {
            if (aRounded) {
                try {
                    val scale = 10.0.pow(decimals * 1.0)
                    return (Math.rint(scale * this.value) / scale)
                } catch (_: Exception) {
                }
            }
            return this.value
        }
    }

    /**
     * With aAlwaysInDefaultUnit, the input is multiplied by the current factor before it is
     * stored; for example, 2.5 with factor 1000 stores 2500.
     */
    fun setValue(newValue: Double, aAlwaysInDefaultUnit: Boolean) {
        val oldValue = value
        // Compared in the display unit. Double.equals counts NaN as equal to NaN and treats 0.0
        // and -0.0 as different.
        this.valueChanged = ! oldValue.equals(if (aAlwaysInDefaultUnit) newValue * this.dimensionFactor else newValue)

        if (aAlwaysInDefaultUnit) {
            this.value = newValue * this.dimensionFactor
        } else {
            this.value = newValue
        }

        (findCachedView(ViewIds.btnValue) as Button).text = AppPrefs.formatNumber(this.value, this.decimals)

        if(valueChanged) {
            // The new value and the button text are already in place when the listener runs.
            onValueChangedListener?.onValueChanged(oldValue)
        }
    }

    fun getMyLabel(): String {
        return (findCachedView(ViewIds.tvLabel) as TextView).text.toString()
    }

    fun setMyLabel(myLabel: String) {
        (findCachedView(ViewIds.tvLabel) as TextView).text = myLabel
    }

    /**
     * Expects a bracketed code such as "[mm]". The code is converted at once to the user's unit
     * label, factor and decimals.
     */
    fun setDimension( newDimension: String) {
        (findCachedView(ViewIds.tvDimension) as TextView).text = newDimension
        updateDimensionLabel()
    }

    /**
     * Only found views are cached, so an id missing from this layout is searched again on every
     * call and returns null.
     */
    private fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
