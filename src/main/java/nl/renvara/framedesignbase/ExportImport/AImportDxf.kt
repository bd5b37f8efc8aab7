/*
 * Imports straight lines from a DXF text file as beams. onCreate opens a file chooser, and
 * loadLayers scans the picked file for layer table records and lists their names, each layer
 * starting with the project's first profile. Tapping a layer opens the profile picker and assigns
 * the returned profile to that layer. Import rescans the file with importEntities, which matches
 * each line record to a layer from the list adapter. It builds a beam from the record's
 * coordinates, divided by 1000, only when that layer reports itself as imported. Because
 * importEntities reads the adapter that loadLayers fills, the file must be loaded before import.
 */
package nl.renvara.framedesignbase.ExportImport

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import base.BaseActivity
import base.LayoutIds
import base.ViewIds
import dxf.AImportDxf_Adapter
import dxf.TDxfLayer
import files.TextFile
import files.UriUtils
import model.Beam
import model.Profile
import model.Project
import nl.renvara.framedesignbase.EditInfo.AProfiles
import nl.renvara.framedesignbase.MyApp
import settings.AppPrefs

class AImportDxf : BaseActivity() {
    /**
     * The layer tapped most recently; the profile returned by the picker is applied to it.
     */
    private var selectedLayer: TDxfLayer? = null
    /**
     * Set only after a picked file's layers are loaded. Importing before that imports nothing.
     */
    lateinit var selectedFile: String
    private val structure: Project = MyApp.getInstance().getDocument().getStructure()

    private val viewCache = HashMap<Int, View>()

    /**
     * These request codes tell onActivityResult which started activity is answering.
     */
    companion object {
        private const val REQUEST_PROFILE = 1
        private const val REQUEST_PICK_FILE = 0
    }

    private fun onLayerItemSelected(parent: AdapterView<*>, v: View, position: Int, id: Long) {
        selectedLayer = parent.getItemAtPosition(position) as TDxfLayer
        startActivityForResult(Intent(this, AProfiles::class.java), REQUEST_PROFILE)
    }

    private fun onImportClicked(v: View) {
        // Without a loaded file nothing is imported, but the project is still updated and the
        // screen still closes.
        if (::selectedFile.isInitialized) importEntities(selectedFile)
        structure.update()
        finish()
    }

    private fun onCancelClicked(v: View) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_FILE) {
            if (resultCode == RESULT_OK) {
                try {
                    // A missing intent, URI or path throws here and is shown as a toast;
                    // selectedFile then stays unset.
                    val uri = data!!.data
                    val path = UriUtils.getPath(this, uri!!)
                    loadLayers(path!!)
                    // Assigned only after loadLayers succeeds, so import never reads a file whose
                    // layers failed to load.
                    selectedFile = path
                } catch (ex: Exception) {
                    Toast.makeText(this, ex.message, Toast.LENGTH_LONG).show()
                }
            } else {
                // Leaving the file chooser without picking a file closes the import screen.
                finish()
            }
        } else if (requestCode == REQUEST_PROFILE) {
            if (resultCode == RESULT_OK) {
                val profileList = structure.mProfiles
                // The index points into the project's profile list; if the extra is missing, it
                // falls back to 0.
                val returnIndex = data!!.getIntExtra("profileIndex", 0)
                val profile = profileList[returnIndex]
                // selectedLayer was set by the tap that started the picker.
                selectedLayer!!.setProfile(profile)

                //Redraw contents of layer list
                (findCachedView(ViewIds.lvLayers) as ListView).invalidateViews()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_import_dxf)
        initToolbar()
        (findCachedView(ViewIds.lvLayers) as ListView).onItemClickListener =
            AdapterView.OnItemClickListener { parent, v, position, id ->
                onLayerItemSelected(parent, v, position, id)
            }
        this.findViewById<View>(ViewIds.btnImport).setOnClickListener {
            onImportClicked(it)
        }
        this.findViewById<View>(ViewIds.btnCancel).setOnClickListener {
            onCancelClicked(it)
        }

        //Select the file to import
        val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
        chooseFile.type = "*/*"
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
        // Any file type is offered; the choice comes back to onActivityResult with
        // REQUEST_PICK_FILE.
        val intent = Intent.createChooser(chooseFile, "Select dxf file")
        startActivityForResult(intent, REQUEST_PICK_FILE)
    }

    fun importEntities(aFilename: String) {
        val dxfRaw = TextFile.readLines(aFilename)
        var linesLock = 0
        var lineIndex = 0
        // The position of the current line in dxfRaw, used to look back from a marker line.
        var dxfIndex = -1
        var myDxfLayer: TDxfLayer? = null
        var myBeam: Beam? = null

        for (myDxfCode in dxfRaw) {
            dxfIndex++
            if (myDxfCode == "AcDbLine") {
                // linesLock is 1 while lines of a record are being counted and 0 otherwise, so
                // lineIndex only advances inside a record and is 0 on the marker line itself.
                linesLock = 1
                lineIndex = -1
                //Find used layer
                val layerAdapter = (findCachedView(ViewIds.lvLayers) as ListView).adapter as AImportDxf_Adapter
                myDxfLayer = null
                for (myLayer in layerAdapter.getLayers()) {
                    // The layer name is read from the line two before the marker. The first layer
                    // with exactly that name is used, and if none matches, myDxfLayer stays null.
                    if (myLayer.getName() == dxfRaw[dxfIndex - 2]) {
                        myDxfLayer = myLayer
                        break
                    }
                }
            }
            lineIndex = lineIndex + linesLock
            //Lines after "AcDbLine": 2 start-x, 4 start-y, 8 end-x, 10 end-y
            when (lineIndex) {
                2 -> {
                    //line found, now check layer, if layerdata was imported....
                    if ((myDxfLayer != null) && (myDxfLayer.isImported())) {
                        myBeam = Beam(structure)
                        myBeam.setProfile(myDxfLayer.getProfile()!!)
                        // Each coordinate is divided by 1000; for example, "2500" becomes 2.5.
                        myBeam.startPoint().setX((AppPrefs.parseFloat(myDxfCode) / 1000).toFloat())
                    } else {
                        linesLock = 0
                        lineIndex = -1
                    }
                }

                4 -> {
                    myBeam!!.startPoint().setY((AppPrefs.parseFloat(myDxfCode) / 1000).toFloat())
                }

                8 -> {
                    myBeam!!.endPoint().setX((AppPrefs.parseFloat(myDxfCode) / 1000).toFloat())
                }

                10 -> {
                    myBeam!!.endPoint().setY((AppPrefs.parseFloat(myDxfCode) / 1000).toFloat())
                }
            }
            // After the end-y line the counter resets and waits for the next marker.
            if (lineIndex >= 10) {
                linesLock = 0
                lineIndex = -1
            }
        }
    }

    fun loadLayers(aFilename: String) {
        val dxfRaw = TextFile.readLines(aFilename)
        // Counting works as in importEntities: the marker line is 0, the layer name is read at 2,
        // and counting stops at 3.
        var layerLock = 0
        var layerIndex = -1
        var myDxfLayer: TDxfLayer?

        //Collect the layer names from the layer table
        val dxfLayers = ArrayList<TDxfLayer>()

        for (myDxfCode in dxfRaw) {
            if (myDxfCode == "AcDbLayerTableRecord") {
                layerLock = 1
                layerIndex = -1
            }
            layerIndex = layerIndex + layerLock

            if (layerIndex == 2) {
                myDxfLayer = TDxfLayer()
                // A profile is added when the project has none, so every listed layer starts with
                // a profile.
                if (structure.mProfiles.size == 0) {
                    structure.mProfiles.add(Profile(structure))
                }
                myDxfLayer.setProfile(structure.mProfiles[0])

                myDxfLayer.setName(myDxfCode)
                dxfLayers.add(myDxfLayer)
            } else if (layerIndex >= 2) {
                layerLock = 0
                layerIndex = -1
            }
        }
        // importEntities later reads these same layer objects, with their assigned profiles, from
        // this adapter.
        val adaptor = AImportDxf_Adapter(this, dxfLayers)
        val layerList = findCachedView(ViewIds.lvLayers) as ListView?
        layerList!!.adapter = adaptor
    }

    /**
     * Only found views are cached, so an id that is not found is looked up again on every call.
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
