/*
 * Renders the solver's stiffness matrix and the model's displacement and force vectors as HTML
 * tables, and lets the user send that HTML to another app. onCreate first wires the export button,
 * then starts a background task that appends both tables to the shared html field, publishing a
 * progress fraction once per matrix column. Progress updates and the finished page go to the same
 * WebView on the UI thread, and the final loadData replaces the loading text. The export button
 * sends whatever the html field holds at the moment it is pressed.
 */
package nl.renvara.framedesignbase.ExportImport;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import b.a.d.c;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import nl.renvara.a.a.App;
import nl.renvara.a.a.Units;
import nl.renvara.framedesignbase.BaseActivity;
import nl.renvara.framedesignbase.Main.MainState;
import nl.renvara.framedesignbase.R;

public class AShowMatrix extends BaseActivity
{
        /**
         * Fixing the symbols to en-GB keeps '.' as the decimal separator on every device, so a
         * device set to a comma locale still shows 1.50, not 1,50.
         */
        private final DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "GB"));
        /**
         * "0.00" always shows exactly two decimals and at least one integer digit: 3.14159 becomes
         * 3.14 and 0.5 becomes 0.50. It is used for matrix entries and forces.
         */
        private final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00", symbols);
        /**
         * Four decimals for the scaled displacements, e.g. 0.0012345 becomes 0.0012.
         */
        private final DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000", symbols);

        /**
         * Written only by the background task and read by onPostExecute and the export click. Each
         * new activity instance starts it empty, so the tables are built once per creation.
         */
        private String html = "";


        @Override
        public void onCreate(Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.showmatrix);

                final WebView webView = (WebView) findViewById(R.id.webview);

                findViewById(R.id.btn_matrixExport).setOnClickListener(new View.OnClickListener()
                {
                        @Override
                        public void onClick(View view)
                        {
                                // ACTION_SEND with type text/html offers the page to any app that
                                // accepts shared HTML, such as a mail client; the chooser lets the
                                // user pick one each time.
                                Intent intent = new Intent(android.content.Intent.ACTION_SEND);

                                intent.setType("text/html");
                                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Acme FrameDesign Matrix export");

                                // Html.fromHtml turns the markup into styled text, so the
                                // receiving app gets formatted text rather than raw tags.
                                intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(html));
                                startActivity(Intent.createChooser(intent, "Send mail..."));
                        }
                });

                // Builds the HTML off the UI thread; the Double progress type carries a fraction
                // between 0 and 1, which onProgressUpdate turns into a percentage.
                new AsyncTask<Void, Double, Void>()
                {
                        @Override
                        protected Void doInBackground(Void... params)
                        {

                                //STIFFNESS MATRIX
                                c m = ((MainState) App.instance.state).solver.stiffnessMatrix;
                                // This count bounds the column and row loops of the matrix table
                                // and the row loop of the U/F table, so the displacement and force
                                // arrays are indexed from 0 to size - 1.
                                final double size = m.c();

                                // The first table holds the matrix; its header row has a single
                                // cell, K.
                                html += "<b>Matrix KU=F (beta!!)</b>";
                                html += "<table>";
                                html += "<tr>";
                                html += "<tr><td nowrap><b>K</b></td></tr>";
                                for (int col = 0; col < size; col++)
                                {

                                        // Reports col/size rounded to two decimals, e.g. col 3
                                        // of 12 gives 0.25, shown as 25%. It is sent before the
                                        // column is built, so the last value is 11/12, shown as
                                        // 92%, never 100%.
                                        publishProgress(Math.round(((double)col * 1 / (1 * size)) * 100) / 100.0);
                                        // Degrees of freedom repeat in groups of three: indices 0,
                                        // 3, 6, … keep these defaults (red, forceFactor), 1, 4, 7,
                                        // … are Z (blue, forceFactor) and 2, 5, 8, … are rotations
                                        // (gray, momentFactor).
                                        String columnFont = "<font color=\"red\">";
                                        double columnFactor = Units.forceFactor;

                                        // (col + 1) % 3 == 0 selects 2, 5, 8, …, and the else-if's
                                        // (col + 2) % 3 == 0 selects 1, 4, 7, …; for example col 5
                                        // is gray and col 4 is blue.
                                        if ((col + 1) % 3 == 0)
                                        {
                                                //THETA
                                                columnFont = "<font color=\"gray\">";
                                                columnFactor = Units.momentFactor;
                                        }
                                        else if ((col + 2) % 3 == 0)
                                        {
                                                //Z DISPLACEMENT
                                                columnFont = "<font color=\"blue\">";
                                                columnFactor = Units.forceFactor;
                                        }


                                        // Each outer column index produces one table row, so
                                        // matrix column col is laid out as a horizontal row of
                                        // cells.
                                        html += "<tr>";
                                        for (int row = 0; row < size; row++)
                                        {
                                                // The cell factor combines the column's factor with
                                                // the row's: rotation rows keep it, while X and Z
                                                // rows divide it by lengthFactor. For example col 2,
                                                // row 0 gives momentFactor / lengthFactor, and col
                                                // 0, row 2 gives forceFactor.
                                                double correctionFactor = columnFactor;
                                                if ((row + 1) % 3 == 0)
                                                {
                                                        //THETA
                                                        correctionFactor /= 1;
                                                }
                                                else if ((row + 2) % 3 == 0)
                                                {
                                                        //Z DISPLACEMENT
                                                        correctionFactor /= Units.lengthFactor;
                                                }
                                                else
                                                {
                                                        //X DISPLACEMENT
                                                        correctionFactor /= Units.lengthFactor;
                                                }

                                                // Cells take the colour of their column, not of
                                                // their row.
                                                html += "<td nowrap align=\"right\">" + columnFont;
                                                // Diagonal entries are set in bold so they stand
                                                // out.
                                                if (row == col)
                                                {
                                                        //This is the diagonal
                                                        html += "<strong>";
                                                }
                                                // The value is scaled by the combined factor before
                                                // it is rounded to two decimals.
                                                html += twoDecimalFormat.format(m.b(col, row) * correctionFactor);
                                                html += "</strong>";
                                                html += "</font>";
                                                html += "</td>";
                                        }

                                        html += "</tr>";
                                }
                                // The matrix table ends here; the U and F vectors follow in a
                                // separate table.
                                html += "</table>";

                                html += "<table>";
                                html += "<tr>";
                                // The four header cells line up with the four cells written per
                                // row below: the U value and its unit, then the F value and its
                                // unit.
                                html += "<tr><td></td><td nowrap><b>U</b></td>  <td></td><td nowrap><b>F</b></td></tr>";
                                for (int row = 0; row < size; row++)
                                {
                                        html += "<tr>";

                                        // Uses the same three-way split as the matrix columns:
                                        // rotation rows (2, 5, 8, …) get gray text, [mrad] and the
                                        // moment unit, while the other rows share the branch
                                        // below, in red for X or blue for Z.
                                        if ((row + 1) % 3 == 0)
                                        {
                                                //THETA
                                                String rowFont = "<font color=\"gray\">";

                                                html += "<td nowrap align=\"right\">";
                                                // Multiplied by 1000 to match the [mrad] label; no
                                                // Units factor is applied to rotations.
                                                html += rowFont + fourDecimalFormat.format(App.getInstance().model.displacements[row] * 1000.0);
                                                html += "</font>";
                                                html += "</td><td nowrap>";
                                                html += rowFont + "[mrad]";
                                                html += "</font>";
                                                html += "</td>";
                                                html += "<td nowrap align=\"right\">";
                                                // Forces on rotation rows use momentFactor and
                                                // momentUnit, as the matrix's rotation columns do.
                                                html += rowFont + twoDecimalFormat.format(App.getInstance().model.forces[row] * Units.momentFactor);
                                                html += "</font>";
                                                html += "</td><td nowrap>";
                                                html += rowFont + Units.momentUnit;
                                                html += "</font>";
                                                html += "</td>";
                                        }
                                        else
                                        {
                                                String rowFont = "<font color=\"red\">";
                                                if ((row + 2) % 3 == 0)
                                                {
                                                        //Z DISPLACEMENT
                                                        rowFont = "<font color=\"blue\">";
                                                }


                                                html += "<td nowrap align=\"right\">";
                                                // Translations are scaled by displacementFactor and
                                                // by a further 1000 before four decimals are shown.
                                                html += rowFont + fourDecimalFormat.format(App.getInstance().model.displacements[row] * Units.displacementFactor * 1000.0);
                                                html += "</font>";
                                                html += "</td><td nowrap>";
                                                html += rowFont + Units.displacementUnit;
                                                html += "</font>";
                                                html += "</td>";
                                                html += "<td nowrap align=\"right\">";
                                                // Forces on X and Z rows both use forceFactor and
                                                // forceUnit.
                                                html += rowFont + twoDecimalFormat.format(App.getInstance().model.forces[row] * Units.forceFactor);
                                                html += "</font>";
                                                html += "</td><td nowrap>";
                                                html += rowFont + Units.forceUnit;
                                                html += "</font>";
                                                html += "</td>";
                                        }

                                        html += "</tr>";
                                }
                                html += "</tr>";
                                html += "</table>";
                                return null;
                        }


                        @Override
                        protected void onPostExecute(Void result)
                        {
                                // Runs on the UI thread after doInBackground returns, replacing
                                // the last loading text with the full page.
                                webView.loadData(html, "text/html", "UTF-8");
                                super.onPostExecute(result);
                        }


                        @Override
                        protected void onProgressUpdate(Double... progress)
                        {
                                // A progress of 0.25 becomes 25 and shows "Loading...25%"; &#37;
                                // is the HTML entity for the percent sign. Each update reloads the
                                // WebView with this short text.
                                webView.loadData("Loading..." + (int)(progress[0] * 100) + "&#37;", "text/html", "UTF-8");
                                super.onProgressUpdate(progress);
                        }
                }.execute();
        }
}
