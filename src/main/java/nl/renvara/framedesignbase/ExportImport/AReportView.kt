/*
 * Shows the current project as HTML in a WebView, with a bottom navigation bar that switches
 * between three renderings, and lets the user print the loaded page. A tab tap clears pageLoaded
 * and calls showReport, which launches a main-thread coroutine that shows the progress bar, builds
 * HTML from the project and loads it into the WebView. The WebView client's onPageFinished sets
 * pageLoaded, refreshes the options menu and hides the progress bar, so the print item appears
 * only after a page finishes loading. onCreate must assign mWebView before the first report is
 * requested, because createReport uses it.
 */
package nl.renvara.framedesignbase.ExportImport

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import com.google.android.material.bottomnavigation.BottomNavigationView
import model.Project
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import nl.renvara.framedesignbase.MyApp
import report.FormulaRenderer
import report.ReportRenderer
import base.BaseActivity
import base.LayoutIds
import base.MenuIds
import base.StringIds
import base.ViewIds

class AReportView : BaseActivity(),
    CoroutineScope
{
    // Chooses which renderer createReport uses for the page.
    enum class ReportMode
    {
        Report,
        Formula,
        Matrix,
    }

    private val scope = MainScope()
    // Delegating to a MainScope makes launch in this class run on the main thread.
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private fun createReport(mode: ReportMode)
    {
        // launch and the inner async both inherit the main dispatcher, so rendering and the
        // WebView calls run on the UI thread. The async is awaited at once, so its block finishes
        // before the coroutine ends.
        launch {
            async {
                findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE

                // The else branch cannot be reached for the three enum values; its empty string
                // would lead to the error page.
                val html = when
                {
                    mode == ReportMode.Report -> ReportRenderer.render(project)
                    // Formula and Matrix modes yield null without project.matrix and fall through
                    // to the error page.
                    mode == ReportMode.Formula -> project.matrix?.let { FormulaRenderer.render(project.beams, it) }
                    mode == ReportMode.Matrix -> project.matrix?.html()
                    else -> ""
                }

                when
                {
                    // Null or empty HTML shows the error text instead. The asset base URL lets
                    // relative links in the HTML resolve to files in the app's assets folder.
                    html != null && html != "" -> mWebView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        html,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    else -> mWebView.loadData(
                        "Oops, something went wrong :-(",
                        "text/html",
                        "UTF-8"
                    )
                }

            }.await()
        }
    }

    // Prints whatever the WebView currently shows, in colour on landscape A4 with no margins,
    // under the app name followed by " Document". If the print service is not a PrintManager, the
    // safe cast gives null and nothing is printed.
    private fun printReport(view: WebView)
    {
        // Get a PrintManager instance
        val printManager = getSystemService(Context.PRINT_SERVICE) as? PrintManager
        val documentName = "${getString(StringIds.app_name)} Document"
        val printAdapter = view.createPrintDocumentAdapter(documentName)
        val printAttributes =
            PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4.asLandscape())
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build()
        printManager?.print(documentName, printAdapter, printAttributes)
    }

    private fun showReport(mode: ReportMode)
    {
        createReport(mode)
    }

    // Controls whether the print menu item is visible. Tab taps set it to false and onPageFinished
    // sets it to true.
    private var pageLoaded = false

    fun setPageLoaded(loaded: Boolean)
    {
        pageLoaded = loaded
    }

    // Runs after each invalidateOptionsMenu call, so the print item's visibility follows
    // pageLoaded.
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean
    {
        val printItem = menu?.findItem(ViewIds.menuPrint)
        printItem?.isVisible = pageLoaded

        return super.onPrepareOptionsMenu(menu)
    }

    private val version: Int = 1
    // Read once when the activity is constructed; every report on this screen renders this
    // instance.
    private var project: Project = MyApp.appComponent().projects().project()
    private lateinit var mWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.reportActivity)

        setupToolbar()

        mWebView = findViewById(ViewIds.wvReport)
        // Pinch zoom stays available without the on-screen zoom buttons.
        mWebView.settings.builtInZoomControls = true
        mWebView.settings.displayZoomControls = false
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String)
            {
                setPageLoaded(true)
                invalidateOptionsMenu()
                findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            }

            // Returning false makes the WebView load tapped links itself instead of passing them
            // to another app.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean
            {
                return false
            }
        }
        mWebView.settings?.javaScriptEnabled = true

        findViewById<BottomNavigationView>(ViewIds.bottomNavigation).setOnNavigationItemSelectedListener{ item ->
            when (item.itemId)
            {
                ViewIds.menuReport -> {
                    pageLoaded = false
                    showReport(ReportMode.Report)
                }

                ViewIds.menuMatrix -> {
                    pageLoaded = false
                    showReport(ReportMode.Matrix)
                }

                ViewIds.menuFormula -> {
                    pageLoaded = false
                    showReport(ReportMode.Formula)
                }
            }
            // Hides print until the new page has loaded. Returning true marks the tapped tab as
            // selected.
            invalidateOptionsMenu()
            true
        }

        // Every onCreate, including after recreation, starts on the Report tab.
        showReport(ReportMode.Report)

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean
    {
        val inflater = menuInflater
        inflater.inflate(MenuIds.reportMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            ViewIds.menuPrint -> {
                // createPrintDocumentAdapter(String) needs API 21. Older devices get a toast
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    printReport(mWebView)
                }
                else {
                    Toast.makeText(
                        applicationContext,
                        "You need Android version > 21 for printing",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }

        // Returns the base class result for every item, print included.
        return super.onOptionsItemSelected(item)
    }
}
