/*
 * Runs a calculator screen that other screens open for a number: button presses edit an expression
 * text, and every press re-evaluates it live. CalculatorContract carries a caption and starting
 * value in and hands a Double back. onClick inserts each button's caption at the cursor and then
 * calls evaluateAndShow, which runs ExpressionEvaluator, colours the indicator and enables or
 * disables OK and equals. The last accepted expression is kept both in the previous-result
 * button's tag and in the default shared preferences, so restoreLastResult can reload it on a
 * later visit.
 */
package nl.renvara.framedesignbase.EditInfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import base.BaseActivity
import base.ViewIds
import databinding.CalculatorBinding
import expression.ExpressionEvaluator
import util.AppPrefs

class ACalculator : BaseActivity() , View.OnClickListener {

    class CalculatorInput(val caption:String, val value:Double)

    /**
     * Maps the calculator to a Double result; a cancelled or failed screen gives NaN rather than
     * null, so callers test with isNaN.
     */
    class CalculatorContract : ActivityResultContract<CalculatorInput, Double>() {
        override fun createIntent(context: Context, input: CalculatorInput?): Intent {
            return Intent(context, ACalculator::class.java)
                .putExtra("caption", input?.caption)
                .putExtra("value", input?.value)
        }
        override fun parseResult(resultCode: Int, intent: Intent?): Double? {
            return if (resultCode == Activity.RESULT_OK) {
                intent!!.getDoubleExtra("result", Double.NaN)
            } else {
                Double.NaN
            }
        }
    }

    private lateinit var binding: CalculatorBinding

    var views: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Returns the parsed value, or NaN when the expression fails, and leaves OK enabled only on
     * success, which the OK branch in onClick checks afterwards.
     */
    private fun evaluateAndShow(acceptResult: Boolean): Double {
        return try {
            val input = binding.expressionInput.text.toString()
            // π becomes its decimal value padded with spaces and "√(" becomes "sqrt(", so the
            // evaluator sees only plain names; for example "2π" becomes "2 3.141592653589793 ".
            val expr = input
                .replace("π", " 3.141592653589793 ")
                .replace("√(", " sqrt(")
            val v = evaluator.evaluate(expr)
            binding.resultText.setText(v)

            // Accepting replaces the expression with its result and remembers the old expression,
            // so "1+2" becomes "3" and the previous-result button brings back "1+2".
            if (acceptResult) {
                binding.expressionInput.setText(v)
                binding.expressionInput.setSelection(binding.expressionInput.text.length )
                binding.buttonPreviousResult.tag = input
                binding.buttonPreviousResult.visibility = View.VISIBLE
                // Persist the entered expression so it can be restored later
                prefs.edit { putString(prevResultKey, input) }
            }

            binding.resultIndicator.setBackgroundColor(Color.GREEN)
            binding.buttonOk.isEnabled = true
            binding.buttonEquals.isEnabled = true
            AppPrefs.parseNumber(v)
        } catch (e: Exception) {
            binding.resultIndicator.setBackgroundColor(Color.RED)
            binding.buttonOk.isEnabled = false
            binding.buttonEquals.isEnabled = false
            binding.resultText.setText("?")
            Double.NaN
        }
    }

    /**
     * Reloads the remembered expression and only previews it, so neither the stored expression nor
     * the preference changes.
     */
    private fun restoreLastResult(view : View) {
        binding.expressionInput.setText(binding.buttonPreviousResult.tag.toString())
        binding.expressionInput.setSelection(binding.expressionInput.length())
        this.evaluateAndShow(false)
    }

    private var evaluator = ExpressionEvaluator()

    override fun onClick(view: View) {
        // A button's own caption is the text inserted; the display symbols ÷ and × are swapped for
        // the / and * operators the evaluator takes.
        var newchar = (view as Button).text.toString().replace('÷','/').replace('×','*')
        var cursorpos = binding.expressionInput.selectionStart
        when(view.id) {
            // Digit, point, operator, bracket and π branches are left empty so that the caption is
            // inserted as it stands.
            ViewIds.buttonDigit0 ->  {
            }
            ViewIds.buttonDigit1 -> {
            }
            ViewIds.buttonDigit2 -> {
            }
            ViewIds.buttonDigit3 -> {
            }
            ViewIds.buttonDigit4 -> {
            }
            ViewIds.buttonDigit5 -> {
            }
            ViewIds.buttonDigit6 -> {
            }
            ViewIds.buttonDigit7 -> {}
            ViewIds.buttonDigit8 -> {}
            ViewIds.buttonDigit9 -> {}
            ViewIds.buttonDecimalPoint -> {}
            ViewIds.buttonAdd -> {}
            ViewIds.buttonSubtract -> {}
            ViewIds.buttonMultiply -> {}
            ViewIds.buttonDivide -> {}
            ViewIds.buttonOpenBracket -> {}
            ViewIds.buttonCloseBracket -> {}
            ViewIds.buttonPi -> {}
            // Flips the Boolean kept in the button's tag, which onCreate sets to false, and
            // relabels the trig buttons; it inserts nothing itself.
            ViewIds.buttonInverse -> {
                var isInverse = binding.buttonInverse.tag as Boolean
                isInverse = !isInverse
                binding.buttonInverse.tag = isInverse

                binding.buttonSin.text = if (isInverse) "asin" else "sin"
                binding.buttonCos.text = if (isInverse) "acos" else "cos"
                binding.buttonTan.text = if (isInverse) "atan" else "tan"
                newchar = ""
            }
            ViewIds.buttonSin -> {
                // Function buttons insert their current caption plus an opening bracket, for
                // example "asin(" while inverse is on.
                newchar += "("
            }
            ViewIds.buttonCos -> {
                newchar += "("
            }
            ViewIds.buttonTan -> {
                newchar += "("
            }
            ViewIds.buttonSqrt -> {
                newchar += "("
            }
            ViewIds.buttonLn -> {
                newchar += "("
            }
            ViewIds.buttonLog -> {
                newchar += "("
            }
            ViewIds.buttonEquals -> { // =
                this.evaluateAndShow(true)
                newchar = ""
            }
            ViewIds.buttonClear -> { // C
                binding.expressionInput.setText("")
                newchar =""
            }
            ViewIds.buttonBackspace -> { // BS
                try {
                    // Deletes the character before the cursor; at position 0 the substring call
                    // throws and the catch leaves the text unchanged.
                    binding.expressionInput.setText(binding.expressionInput.text.toString().substring(0 , cursorpos - 1 ) + binding.expressionInput.text.toString().substring( cursorpos))
                    binding.expressionInput.setSelection(cursorpos - 1)
                } catch(e:Exception) {
                }
                newchar = ""
            }
            ViewIds.buttonOk -> { // Use result
                // Evaluates and accepts first, then returns the result only if the evaluation
                // succeeded; otherwise the screen stays open.
                var calcResult = this.evaluateAndShow(true)
                if(binding.buttonOk.isEnabled) intent.putExtra("result", calcResult).also { setResult(RESULT_OK, it)}.also {finish()}
                newchar = ""
            }
            else -> newchar = ""
        }
        // Inserts at the cursor and moves the cursor past the insertion; for example "12" with the
        // cursor at 1 and "+" pressed gives "1+2" with the cursor at 2.
        if(newchar != "") binding.expressionInput.setText(binding.expressionInput.text.toString().substring(0 , cursorpos ) + newchar + binding.expressionInput.text.toString().substring( cursorpos)).also { binding.expressionInput.setSelection(cursorpos + newchar.length) }

        // Runs after every press, including clear and backspace, so the preview and button states
        // always match the current text.
        this.evaluateAndShow(false)
    }

    private lateinit var prefs: SharedPreferences
    /**
     * Preference key under which the last accepted expression is stored.
     */
    private val prevResultKey = "calculatorPrevResult"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = CalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Must be set before any click, because the inverse branch casts this tag to Boolean.
        binding.buttonInverse.tag = false
        binding.expressionInput.setText("")
        binding.resultText.setText("")
        if(intent.hasExtra("caption")) title = intent.getStringExtra("caption")

        // Restore the previous expression stored in the preferences
        binding.buttonPreviousResult.tag = prefs.getString(prevResultKey, "")
        binding.buttonPreviousResult.setOnClickListener { view: View -> restoreLastResult(view) }


        // A value passed in by the caller replaces the stored expression as the recall target; for
        // example 2.5 is offered as the text "2.5".
        if(intent.hasExtra("value")) binding.buttonPreviousResult.tag = intent.getDoubleExtra("value", Double.NaN).toString()
        binding.buttonPreviousResult.visibility = if (binding.buttonPreviousResult.tag == "") View.INVISIBLE else View.VISIBLE

        // Every key shares this activity's onClick, which tells the keys apart by view id.
        binding.buttonDigit0.setOnClickListener( this);
        binding.buttonDigit1.setOnClickListener( this);
        binding.buttonDigit2.setOnClickListener( this);
        binding.buttonDigit3.setOnClickListener( this);
        binding.buttonDigit4.setOnClickListener( this);
        binding.buttonDigit5.setOnClickListener( this);
        binding.buttonDigit6.setOnClickListener( this);
        binding.buttonDigit7.setOnClickListener( this);
        binding.buttonDigit8.setOnClickListener( this);
        binding.buttonDigit9.setOnClickListener( this);
        binding.buttonDecimalPoint.setOnClickListener( this);

        binding.buttonAdd.setOnClickListener( this);
        binding.buttonSubtract.setOnClickListener( this);
        binding.buttonMultiply.setOnClickListener( this);
        binding.buttonDivide.setOnClickListener( this);
        binding.buttonEquals.setOnClickListener( this);

        binding.buttonClear.setOnClickListener( this);
        binding.buttonBackspace.setOnClickListener( this);
        binding.buttonSin.setOnClickListener( this);
        binding.buttonCos.setOnClickListener(this)
        binding.buttonTan.setOnClickListener( this);
        binding.buttonSqrt.setOnClickListener( this);

        binding.buttonLn.setOnClickListener( this);
        binding.buttonLog.setOnClickListener( this);
        binding.buttonInverse.setOnClickListener( this);
        binding.buttonPi.setOnClickListener( this);
        binding.buttonOpenBracket.setOnClickListener( this);


        binding.buttonCloseBracket.setOnClickListener( this);
        binding.buttonOk.setOnClickListener( this);

    }

}
