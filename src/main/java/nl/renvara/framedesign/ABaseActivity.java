/*
 * Base activity for screens that edit dimension inputs through the calculator screen.
 * bindDimension shows a value in an input and attaches a CalculatorLauncher for it.
 * onActivityResult handles request code 0: it parses the returned "result" string and writes it
 * into currentInput, or shows an error toast.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ABaseActivity extends SherlockActivity {

    DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "GB"));
    /**
     * Because the symbols come from the en-GB locale, output always uses a dot with two decimals,
     * e.g. 3.14159 becomes "3.14".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00", symbols);
    /**
     * Receives the parsed calculator result in onActivityResult.
     */
    LL_LabelInputAndDimension currentInput = null;

    final void bindDimension(LL_LabelInputAndDimension input, Double value) {
        input.setValue(value, true);
        input.setListener(new CalculatorLauncher(this, input));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    try {
                        // A malformed string throws NumberFormatException, which the catch below
                        // turns into the same toast. An infinity also reaches the toast, because
                        // infinity minus infinity is NaN and NaN != 0.
                        double num = Double.valueOf(data.getExtras().getString("result"));
                        // Only finite values are accepted
                        if (num != num || (num == num && num - num != 0)) {
                            Toast m = Toast.makeText(getApplicationContext(), "Error: " + data.getExtras().getString("result"), Toast.LENGTH_LONG);
                            m.show();
                        } else {
                            currentInput.setValue(num, false);
                        }
                    }
                    catch (Exception ex) {
                        Toast m = Toast.makeText(getApplicationContext(), "Error: " + data.getExtras().getString("result"), Toast.LENGTH_LONG);
                        m.show();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
