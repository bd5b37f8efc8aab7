/*
 * Builds, on a background thread, an HTML view of the current document's stiffness matrix,
 * followed by the displacement and force vectors of the active load case, scaled into display
 * units. Rows and columns come in groups of three: the first two entries of each group use the
 * force factor, and the third uses the moment factor and a rotation unit. doInBackground appends
 * everything to the activity's shared html string, so any text already there stays in front. While
 * it works, publishProgress sends a fraction that onProgressUpdate shows as a loading percentage
 * in the WebView. onPostExecute then replaces that message with the full html.
 */
package nl.renvara.framedesign;

import android.os.AsyncTask;
import android.webkit.WebView;

import org.ejml.simple.SimpleMatrix;

/**
 * Builds an HTML view of the stiffness matrix K and the U and F vectors in the background. The
 * result is appended to activity.html and then loaded into the WebView.
 */
final class MatrixHtmlTask extends AsyncTask<Object, Object, Object>
{
	/**
	 * Owns the html string this task appends to and the number formatters used for every cell.
	 */
	final AShowMatrix activity;
	private final WebView webView;
	
	MatrixHtmlTask(AShowMatrix activity, WebView wv)
	{
		this.activity = activity;
		webView = wv;
	}

	@Override
	protected final Object doInBackground(Object... arg) 
	{
        final SimpleMatrix k = FrameHelper.document.stiffness;
        
		// Only the row count is read, and columns loop to the same bound, so K is treated as
		// square.
		final double dim = k.numRows();
        
        // Assemble the matrix
        
        activity.html += "<b>Matrix KU=F (beta!!)</b>";
        
        activity.html += "<table>";
        
        activity.html += "<tr>";
        
        activity.html += "<tr><td nowrap><b>K</b></td></tr>";
        
        for(int row = 0 ; row < dim ; row++)
        {
        	// The value must be a double, because onProgressUpdate casts it to Double; it is
        	// row/dim rounded to two decimals, so row 5 of 12 gives 0.4166, which rounds to 0.42.
        	publishProgress(Math.round(((double)row / (1 * dim)) * 100.0) / 100.0);
        	
        	String np = "";

            np += "<tr>";
            
            String colorTag = "";
            
            double scaleColumns = 0.0;

            // Picks the colour and row factor by position in the triple: indices 2, 5, 8… are gray
            // with momentFactor, 1, 4, 7… are blue, and 0, 3, 6… are red, both with forceFactor.
            if ((row + 1) % 3 == 0) 
            {
                colorTag = "<font color=\"gray\">";
                scaleColumns = FrameHelper.momentFactor;
            }
            else
            {            
                if ((row + 2) % 3 == 0)
                {
                    colorTag = "<font color=\"blue\">";
                    scaleColumns = FrameHelper.forceFactor;
                }
                else
                {
                    colorTag = "<font color=\"red\">";
                    scaleColumns = FrameHelper.forceFactor;
                }
            }
            
            for(int col = 0 ; col < dim ; col++)
            {
                // The third column of each triple keeps the row factor, while the others divide it
                // by lengthFactor, so row 0, col 0 gets forceFactor/lengthFactor and row 2, col 2
                // gets momentFactor.
                double scaleDisplacement = ((col + 1) % 3 == 0) ? scaleColumns : scaleColumns / FrameHelper.lengthFactor;
                
                np += "<td nowrap align=\"right\">" + colorTag;

                // Diagonal entries are set in bold.
                if(col == row) 
                	np += "<strong>";
                
                np += activity.twoDecimalFormat.format(scaleDisplacement  * k.get(row, col));            	
            	
            	np += "</strong>";
            	
            	np += "</font>";
            	            	
            	np += "</td>";
            }
            
            np += "</tr>";
            
            activity.html += np;            
        }
        
        // Reads the active load case's nodeDisplacements (U) and nodeForces (F) up to index dim - 1, so both
        // arrays must be at least that long.
        String forces = "";
        
        // Closes the K table before the separate U/F table opens.
        forces += "</table>";
        
        forces += "<table>";
        
        forces += "<tr>";
        
        forces += "<tr><td></td><td nowrap><b>U</b></td>  <td></td><td nowrap><b>F</b></td></tr>";
        
        for(int i = 0 ; i < dim ; i++)
        {
            forces += "<tr>";

            if ((i + 1) % 3 == 0) 
            {
                String colorTag = "<font color=\"gray\">";
                	
            	forces += "<td nowrap align=\"right\">" + colorTag;
            	forces += activity.fourDecimalFormat.format(FrameHelper.document.activeLoadCase.nodeDisplacements[i] * 1000.0); // [rad]->[mrad]
            	forces += "</font></td><td nowrap>" + colorTag;
            	forces += "[mrad]";
            	forces += "</font></td>";

            	forces += "<td nowrap align=\"right\">" + colorTag;
            	forces += activity.twoDecimalFormat.format(FrameHelper.document.activeLoadCase.nodeForces[i] * FrameHelper.momentFactor);
            	forces += "</font></td><td nowrap>" + colorTag;
            	forces += FrameHelper.momentUnit;
            	forces += "</font></td>";
            }
            else
            {            
                // The blue and red branches differ only in colour: both scale U by
                // displacementFactor times 1000 with four decimals, and F by forceFactor with two.
                if ((i + 2) % 3 == 0)
                {
                    String colorTag = "<font color=\"blue\">";
                	
                	forces += "<td nowrap align=\"right\">" + colorTag;
                	forces += activity.fourDecimalFormat.format(FrameHelper.document.activeLoadCase.nodeDisplacements[i] * FrameHelper.displacementFactor * 1000.0);
                	forces += "</font></td><td nowrap>" + colorTag;
                	forces += FrameHelper.displacementUnit;
                	forces += "</font></td>";

                	forces += "<td nowrap align=\"right\">" + colorTag;
                	forces += activity.twoDecimalFormat.format(FrameHelper.document.activeLoadCase.nodeForces[i] * FrameHelper.forceFactor);
                	forces += "</font></td><td nowrap>" + colorTag;
                	forces += FrameHelper.forceUnit;
                	forces += "</font></td>";
                }
                else
                {
                    String colorTag = "<font color=\"red\">";
                	
                	forces += "<td nowrap align=\"right\">" + colorTag;
                	forces += activity.fourDecimalFormat.format(FrameHelper.document.activeLoadCase.nodeDisplacements[i] * FrameHelper.displacementFactor * 1000.0);
                	forces += "</font></td><td nowrap>" + colorTag;
                	forces += FrameHelper.displacementUnit;
                	forces += "</font></td>";

                	forces += "<td nowrap align=\"right\">" + colorTag;
                	forces += activity.twoDecimalFormat.format(FrameHelper.document.activeLoadCase.nodeForces[i] * FrameHelper.forceFactor);
                	forces += "</font></td><td nowrap>" + colorTag;
                	forces += FrameHelper.forceUnit;
                	forces += "</font></td>";
                }
            }
            
            forces += "</tr>";
        }
        
        forces += "</tr>";
        
        forces += "</table>";
        
        // The vector table is built in its own string and appended to the shared html in a single
        // step.
        activity.html += forces;
        
        return null;
	}

	@Override
	protected final void onPostExecute(Object nothing) 
	{
		// Loads the whole accumulated html, replacing the last progress message.
		webView.loadData(activity.html, "text/html", "UTF-8");

		super.onPostExecute(null);
	}
	
    @Override
    protected final void onProgressUpdate(Object... progress)
    {
    	Double value = (Double)progress[0];
    	
		// Turns the fraction into a whole percent, so 0.42 shows as Loading...42, with the percent
		// sign written as an HTML character reference.
		webView.loadData("Loading..." + (int)(value * 100.0) + "&#37;", "text/html", "UTF-8");

    	super.onProgressUpdate(value);
    }
}
