/*
 * Imports straight lines from a DXF text file as beams, with a section chosen per layer. onCreate
 * opens a file chooser with request code 0. onActivityResult then reads the chosen file and lists
 * its layers in layerList, each starting with the document's first section. It also handles
 * request code 1, which assigns a chosen profile to selectedLayer. importDxfFile walks the same
 * file line by line and uses each layer's visibility and section from that list.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class AImportDxf extends SherlockActivity {
	ListView layerList;
	SectionEntry selectedLayer = null;
	String filePath="";

	/**
	 * Parsing works as a counter: while modus is 1, status counts lines since the last line
	 * marker, so fixed offsets pick out the values.
	 */
	public final void importDxfFile(String filename){
		//import dxf file
		List<String> data = FileUtils.readLines(filename); 
		int status = 0;
		int modus = 0; 
		Beam newBeam = null;
		SectionEntry layer = null;
		int lineNumber = -1;
		for(String line:data) {
			lineNumber++;
			// On the marker line status ends at 0, because it is set to -1 and then incremented
			// below.
			if (line.equals("AcDbLine")) {
				modus = 1;
				layer = null;
				// the layer name is two lines before the line marker
				for(SectionEntry l:((LayerListAdapter)layerList.getAdapter()).items){
					// Layer names are compared exactly, case included, against the entries in the
					// list adapter.
					if(l.name.equals(data.get(lineNumber-2))) {
						layer = l;
						break;
					}
				}
				status = -1;
			}
			// The lines after the marker reach status 2, 4, 8 and 10, which hold start x, start y,
			// end x and end y.
			status += (modus!=0) ? 1 : 0;
			switch (status) {
			case 2:
				// For a hidden layer the counter is parked at -1 with modus 0, so every line up to
				// the next marker is skipped.
				if (layer.visible) {
					newBeam = new Beam();
					newBeam.section = layer.section;
					// Coordinates are divided by 1000: 2500 in the file gives 2.5.
					newBeam.startNode.x = Float.valueOf(line)/1000;
					break;
				}
				status = -1;
				modus = 0;
				break;
			case 4:
				newBeam.startNode.y = Float.valueOf(line)/1000;
				break;
			case 8:
				newBeam.endNode.x = Float.valueOf(line)/1000;
				break;
			case 10:
				newBeam.endNode.y = Float.valueOf(line)/1000;
				break;
			}
			// After end y the counter is parked until the next marker.
			if (status >= 10) {
				status = -1;
				modus = 0;
			}
		}		
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri;
		switch (requestCode) {
			case 0:
				if(resultCode == RESULT_OK){
					uri = data.getData();
					// A file address gives its decoded path. Any other (content://) is copied to a
					// plain file first, as both reads take a file path.
					this.filePath  = uri.getPath();
					if (!"file".equals(uri.getScheme())) try {
						Scanner scanner = new Scanner(getContentResolver().openInputStream(uri)).useDelimiter("\\A");
						this.filePath = getCacheDir() + "/import.dxf";
						FileUtils.writeFile(filePath, scanner.hasNext() ? scanner.next() : "");
						scanner.close();
					} catch (Exception e) {}
					List<String> lines = FileUtils.readLines(filePath);
					List<SectionEntry> layers = new ArrayList<SectionEntry>();
					int status = 0;
					int modus = 0;
					for(String s : lines){
						// Layer records are found the same way: the layer name sits two lines
						// after this marker, at status 2.
						if (s.equals("AcDbLayerTableRecord")) {
							status = -1;
							modus = 1;
						}
						status += (modus!=0) ? 1 : 0;
						switch(status) {
						case 2:
							SectionEntry layer = new SectionEntry();
							layer.section = FrameHelper.document.sections.get(0);
							layer.name = s;
							layers.add(layer);
							break;
						}
						if (status>=2) {
							status = -1;
							modus = 0;
						}
					}
					LayerListAdapter adapter = new LayerListAdapter(this, layers);
					layerList = (ListView) findViewById(R.id.lvLayers);
					layerList.setAdapter(adapter);
				} else {
					finish();
				}
				break;
			case 1:
				if(resultCode == RESULT_OK){
					// Index into the document's sections, 0 when the result carries no such extra.
					int profileIndex=data.getIntExtra("profileIndex", 0);
					SteelProfile profile = FrameHelper.document.sections.get(profileIndex);
					selectedLayer.section = profile;
					// Redraws the list rows so the new section shows.
					layerList.invalidateViews();
				}
				break;
		}
	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.importdxf);
		layerList = (ListView) findViewById(R.id.lvLayers);
		
		//Handling of layer list item selection
		layerList.setOnItemClickListener(new ImportDxfItemClickListener(this));

		findViewById(R.id.btn_startDxfImport).setOnClickListener(new ImportDxfSaveListener(this));

		findViewById(R.id.btn_cancel).setOnClickListener(new ImportDxfCancelListener(this));

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/dxf");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		
		startActivityForResult(Intent.createChooser(intent, "Select dxf file"),0);

	}
}
