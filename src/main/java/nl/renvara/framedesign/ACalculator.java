/*
 * Calculator screen that edits an expression, using optional "input" and "caption" extras from its
 * launching intent. Each button press inserts text at the cursor or runs an action, then
 * re-evaluates the expression with exp4j. A valid expression colours the OK frame green and
 * enables OK and equals; an invalid one colours it red and disables them. Equals and OK replace
 * the text with the computed value and save the previous expression in shared preferences, where
 * the next launch shows it on a button. OK returns the text as the "result" extra; Cancel returns
 * RESULT_CANCELED.
 */
package nl.renvara.framedesign;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;

import net.objecthunter.exp4j.ExpressionBuilder;

public class ACalculator extends SherlockActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calculator);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        shiftButton = (Button) findViewById(R.id.btnShift);
        // The tag holds the shift state as a Boolean, which onClick casts back, so it must be set
        // before any click.
        shiftButton.setTag(false);

        resultField = (EditText) findViewById(R.id.txtResultId);

        resultField.setText("");
        if (getIntent().hasExtra("input")) {
            String input = getIntent().getExtras().getString("input");
            resultField.setText(input);
        }
        // Puts the cursor at the end so that new input is appended.
        resultField.setSelection(resultField.getText().length());

        if (getIntent().hasExtra("caption")) {
            setTitle(getIntent().getExtras().getString("caption"));
        }

        prevResultButton = (Button) findViewById(R.id.btnPrevResult);
        prevResultButton.setText(prefs.getString("calculatorPrevResult", ""));
        // The previous-expression button is hidden when nothing has been stored yet.
        prevResultButton.setVisibility(prevResultButton.getText().equals("") ? Button.INVISIBLE : Button.VISIBLE);
        prevResultButton.setOnClickListener(new PrevResultClickListener(ACalculator.this));

        ((Button) findViewById(R.id.btnNum0Id)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnNum1Id)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnNum2Id)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnNum3Id)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnNum4Id)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnNum5Id)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnNum6Id)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnNum7Id)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnNum8Id)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnNum9Id)).setOnClickListener(this);

        ((Button) findViewById(R.id.btnNumDotId)).setOnClickListener(this);

        ((Button) findViewById(R.id.btnAddId)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnSubId)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnMulId)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnDivId)).setOnClickListener(this);

        ((Button) findViewById(R.id.btnEqualId)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnClearId)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnBackId)).setOnClickListener(this);

        ((Button) findViewById(R.id.btnSin)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnCos)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnTan)).setOnClickListener(this);

        ((Button) findViewById(R.id.btnSqrt)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnExp)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnLog)).setOnClickListener(this);

        ((Button) findViewById(R.id.btnShift)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnPi)).setOnClickListener(this);

        ((Button) findViewById(R.id.btnOpen)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnClose)).setOnClickListener(this);

        ((Button) findViewById(R.id.btnCancel)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnOK)).setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
        String insertString = ((Button)v).getText().toString();
        // The button caption is the text to insert; the division and multiplication signs become
        // the operators the expression parser accepts.
        insertString = insertString.replace('÷', '/').replace('×', '*');

        // All insertions and deletions happen at this position.
        int cursorPos = resultField.getSelectionStart();

        switch (v.getId()) {

            case R.id.btnSin:
            case R.id.btnCos:
            case R.id.btnTan:
            case R.id.btnSqrt:
            case R.id.btnExp:
            case R.id.btnLog:
                // Function buttons open a bracket after their caption, e.g. "sin" inserts "sin("
                // and the shifted caption inserts "asin(".
                insertString = insertString + "(";
                break;

            // Numbers, operands etc.: just insert the text
            case R.id.btnPi:
            case R.id.btnOpen:
            case R.id.btnClose:
            case R.id.btnNum7Id:
            case R.id.btnNum8Id:
            case R.id.btnNum9Id:
            case R.id.btnNum4Id:
            case R.id.btnNum5Id:
            case R.id.btnNum6Id:
            case R.id.btnMulId:
            case R.id.btnDivId:
            case R.id.btnNum1Id:
            case R.id.btnNum2Id:
            case R.id.btnNum3Id:
            case R.id.btnAddId:
            case R.id.btnSubId:
            case R.id.btnNumDotId:
            case R.id.btnNum0Id:
                break;

            case R.id.btnClearId:
                resultField.setText("");
                insertString = "";
                break;

            // Deletes the character before the cursor, e.g. "123" with the cursor at 2 becomes
            // "13" with the cursor at 1. At position 0, substring(0, -1) throws before setText
            // runs, so the text stays unchanged.
            case R.id.btnBackId:
                try {
                    insertString = "";
                    resultField.setText(resultField.getText().toString().substring(0, cursorPos - 1) + resultField.getText().toString().substring(cursorPos));
                    resultField.setSelection(cursorPos - 1);
                }
                catch (Exception ex) {
                }
                break;

            case R.id.btnEqualId:
                updateResult(true);
                insertString = "";
                break;

            case R.id.btnOK:
                updateResult(true);
                // updateResult(true) has just disabled OK if evaluation failed, so the screen only
                // closes with a valid value.
                if (findViewById(R.id.btnOK).isEnabled()) {
                    // The value travels back on the launching intent under "result", the key that
                    // ABaseActivity.onActivityResult reads.
                    setResult(Activity.RESULT_OK, getIntent().putExtra("result", resultField.getText().toString() ));
                    finish();
                }
                insertString = "";
                break;

            case R.id.btnShift:
                boolean shifted = (Boolean) shiftButton.getTag();
                // shifted is the old state: false switches the captions to asin/acos/atan, true
                // switches them back.
                shiftButton.setTag(!shifted);
                ((Button)findViewById(R.id.btnSin)).setText(shifted ? "sin" : "asin");
                ((Button)findViewById(R.id.btnCos)).setText(shifted ? "cos" : "acos");
                ((Button)findViewById(R.id.btnTan)).setText(shifted ? "tan" : "atan");
                insertString = "";
                break;

            case R.id.btnCancel:
                setResult(Activity.RESULT_CANCELED);
                finish();
                insertString = "";
                break;

            default:
                insertString = "";
                break;
        }

        // Splices the text in at the cursor and moves the cursor past it, e.g. "1+" with the
        // cursor at 2 plus "sin(" gives "1+sin(" with the cursor at 6.
        if (!insertString.equals("")) {
            resultField.setText(resultField.getText().toString().substring(0, cursorPos) + insertString + resultField.getText().toString().substring(cursorPos));
            resultField.setSelection(cursorPos + insertString.length());
        }

        // Every click re-checks the expression without storing it, so the green/red state always
        // matches the current text.
        updateResult(false);
    }

    final void updateResult(boolean store) {
        try {
            String prevResult = String.valueOf(resultField.getText());
            // The pi symbol is replaced by Math.PI padded with spaces, so the parser sees a plain
            // number.
            String toEval = prevResult.replace("\u03C0", " " + String.valueOf(Math.PI) + " ");
            // The square-root symbol followed by a bracket is rewritten as the function name the
            // parser understands.
            toEval = toEval.replace("\u221A(", " sqrt(");

            // Both parse errors and evaluation errors throw, and the catch below marks the
            // expression invalid.
            String result = String.valueOf(new ExpressionBuilder(toEval).build().evaluate());

            // When storing, the text becomes the computed value and the expression that produced
            // it is kept, e.g. "2+3" becomes "5.0" and the button shows "2+3". It is saved under
            // the key that onCreate reads.
            if (store) {
                resultField.setText(result);
                resultField.setSelection(resultField.getText().length());

                ((Button)findViewById(R.id.btnPrevResult)).setText(prevResult);
                findViewById(R.id.btnPrevResult).setVisibility(Button.VISIBLE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("calculatorPrevResult", prevResult);
                // commit writes synchronously, so the value is stored before the screen can
                // finish.
                editor.commit();
            }

            findViewById(R.id.frOK).setBackgroundColor(Color.GREEN);
            findViewById(R.id.btnOK).setEnabled(true);
            findViewById(R.id.btnEqualId).setEnabled(true);
        }
        catch (Exception ex) {
            // A failed evaluation leaves the text untouched and only blocks confirmation.
            findViewById(R.id.frOK).setBackgroundColor(Color.RED);
            findViewById(R.id.btnOK).setEnabled(false);
            findViewById(R.id.btnEqualId).setEnabled(false);
        }
    }

    /**
     * These fields are assigned in onCreate and used by every later click.
     */
    Button shiftButton;
    Button prevResultButton;
    EditText resultField;
    SharedPreferences prefs;
}
