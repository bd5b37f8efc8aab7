/*
 * Sets up a screen that shows a matrix in a WebView, which MatrixHtmlTask fills when it is started
 * at creation, and wires an export button to MatrixExportClickListener.
 */
package nl.renvara.framedesign;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AShowMatrix extends SherlockActivity
{
	/**
	 * Fixed en-GB symbols keep the decimal separator a point whatever the device locale, so 1.5
	 * becomes 1.50 and 1.5000 in the two formats below.
	 */
	DecimalFormatSymbols englishSymbols = new DecimalFormatSymbols(new Locale("en", "GB"));
	DecimalFormat twoDecimalFormat = new DecimalFormat("0.00", this.englishSymbols);
	DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000", this.englishSymbols);
	String html = "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showmatrix);

		WebView myWebView = (WebView) findViewById(R.id.webview);
		View saveButton = findViewById(R.id.btn_matrixExport);
		saveButton.setOnClickListener(new MatrixExportClickListener(this));

		MatrixHtmlTask matrixTask = new MatrixHtmlTask(this, myWebView);
		matrixTask.execute(new Void[0]);
	}
}
