/*
 * Renders the project's beams and current selection as an HTML formula report in a zoomable
 * WebView that can be printed. The print menu item stays hidden until the page has loaded. The
 * WebViewClient then sets pageLoaded and invalidates the menu, so onPrepareOptionsMenu shows the
 * item. Printing needs the full version; otherwise an upgrade request is posted and the screen
 * closes.
 */
package nl.renvara.framedesignbase.ExportImport

import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import base.BaseActivity
import base.LayoutIds
import base.MenuIds
import base.StringIds
import base.ViewIds
import common.FormulaRenderer
import model.Project
import nl.renvara.framedesignbase.MyApp
import settings.AppPrefs

class AFormulasView : BaseActivity() {

    private lateinit var webView: WebView
    var pageLoaded = false
    /**
     * Read when the activity object is created, before onCreate runs.
     */
    private val structure: Project = MyApp.getInstance().getDocument().getStructure()
    private val viewCache = HashMap<Int, View>()

    private fun printReport(aWebView: WebView) {
        // Returns without printing when the print service is not available.
        val printManager = getSystemService(PRINT_SERVICE) as? PrintManager ?: return

        val jobName = "${getString(StringIds.app_name)} Document"

        val printAdapter: PrintDocumentAdapter = aWebView.createPrintDocumentAdapter(jobName)

        // Uses default print attributes; the user chooses the printer and page settings in the
        // system dialog.
        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build()) //opens onscreen dialog
    }

    private fun loadReport() {

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                pageLoaded = true
                // Invalidating the menu makes onPrepareOptionsMenu run again, and it now sees
                // pageLoaded as true and shows the print item.
                invalidateOptionsMenu()
                (findCachedView(ViewIds.progressBar) as ProgressBar).visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView load any link tapped in the report itself.
                return false
            }
        }
        webView.settings?.javaScriptEnabled = true

        val beamList = structure.getBeams()
        // A selection must exist; if it is null this throws and no report is shown.
        val selection = structure.getSelection()!!
        val html = FormulaRenderer.createHtml(beamList, selection)
        // With the asset base URL, relative references in the generated HTML load files from the
        // app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_formulas_view)
        initToolbar()

        webView = findViewById(ViewIds.wvReport)

        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false

        loadReport()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(MenuIds.menu_formulas, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.menuPrint) {
            // Without the full version there is no printing: an upgrade request is posted and this
            // screen closes.
            if (AppPrefs.isFullVersion()) {
                printReport(webView)
            }else{
                MyApp.getInstance().getUpgradeRequest().post(true)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        (menu?.findItem(ViewIds.menuPrint))?.isVisible = pageLoaded
        return super.onPrepareOptionsMenu(menu)
    }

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
