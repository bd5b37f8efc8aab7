/*
 * Builds one HTML page of formulas for the finite elements of each selected beam and shows it in a
 * MathJax web view. onCreate enables JavaScript, then buildFormulas walks the selected beams and
 * lists each beam's length and end points. For every model element belonging to that beam it
 * appends the element's coordinates and the formula sections from elementFormulas. If building
 * fails, the error is logged and the activity finishes.
 */
package nl.renvara.framedesignbase.Main;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import nl.renvara.a.a.App;
import nl.renvara.a.a.Beam;
import nl.renvara.a.a.FiniteElement;
import nl.renvara.a.a.Units;
import nl.renvara.framedesignbase.R;

import vinos.mathjaxwebview.view.MathJaxWebView;

public class AMathViewer extends AppCompatActivity
{
	MathJaxWebView mathView;

	/**
	 * Appends five sections in a fixed order (local stiffness, transformation, global stiffness,
	 * load vector, results), each computed for the element's own length.
	 */
	private String elementFormulas(FiniteElement element)
	{
		String html = "";
		html += element.localStiffnessHtml(element.getLength());
		html += element.transformationHtml(element.getLength());
		html += element.globalStiffnessHtml(element.getLength());
		html += element.loadVectorHtml(element.getLength());
		html += element.resultsHtml(element.getLength());
		return html;
	}

	void buildFormulas()
	{
		String html = "Formulas for the finte elements <b>within</b> your selected beam. If you have loads on your beam that do not start or end on the nodes, then there will be multiple finite elements for that beam.<br>";

		for (Beam beam : App.getInstance().selectedBeams)
		{
			// Beam numbers are 1-based positions in the full beam list, not in the selection; a
			// selected beam missing from that list would show as #0, since indexOf returns -1.
			html += "<br><b>Beam #" + (App.getInstance().beams.indexOf(beam) + 1) + "</b><br>";
			// Lengths and coordinates are written with two decimals and the length unit, between $
			// signs for the math view to typeset.
			html += "$length = " + Units.format(beam.getLength(), 2, Units.lengthUnit, true) + "$<br>";
			html += "$p_i = [" + Units.format(beam.start.x, 2, Units.lengthUnit, true) + ", " + Units.format(beam.start.z, 2, Units.lengthUnit, true) + "]$<br>";
			html += "$p_j = [" + Units.format(beam.end.x, 2, Units.lengthUnit, true) + ", " + Units.format(beam.end.z, 2, Units.lengthUnit, true) + "]$<br>";
			// Element numbers restart at 1 for each beam and count only elements whose beam is the
			// same object, compared with ==.
			int elementNumber = 0;
			for (FiniteElement el : App.getInstance().model.elements)
			{
				if (el.beam == beam)
				{
					elementNumber++;
					html += "<br><b>Finite element #" + elementNumber + "</b><br>";
					html += "$length = " + Units.format(el.getLength(), 2, Units.lengthUnit, true) + "$<br>";
					html += "$p_i = [" + Units.format(el.start.x, 2, Units.lengthUnit, true) + ", " + Units.format(el.start.z, 2, Units.lengthUnit, true) + "]$<br>";
					html += "$p_j = [" + Units.format(el.end.x, 2, Units.lengthUnit, true) + ", " + Units.format(el.end.z, 2, Units.lengthUnit, true) + "]$<br>";
					html += "<br>" + elementFormulas(el);
				}
			}
		}
		mathView.setText(html);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amath_viewer);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		mathView = (MathJaxWebView) findViewById(R.id.webView);
		// MathJax renders with JavaScript, so it must be enabled before the text is set.
		mathView.getSettings().setJavaScriptEnabled(true);

		try
		{
			buildFormulas();
		}
		catch (Exception e)
		{
			Log.e("AMathViewer", "Could not build the formulas", e);
			// finish() does not return from onCreate, so the button setup below still runs.
			finish();
		}

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
			}
		});
	}
}
