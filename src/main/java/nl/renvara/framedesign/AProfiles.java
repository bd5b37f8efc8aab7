/*
 * Section list screen: it shows FrameHelper.document.sections in a ListView, after merging
 * duplicate sections, and handles profiles returned from an external profile-picker activity. The
 * Add menu item starts the picker with request code 1. onActivityResult parses the returned
 * section properties from string extras and applies them for request 0 or 1, then refreshes the
 * list. sectionList is assigned in onCreate and later used directly by onActivityResult.
 */
package nl.renvara.framedesign;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AProfiles extends SherlockActivity {

	ListView sectionList;
	/**
	 * The en-GB symbols give a '.' decimal separator whatever the device locale is.
	 */
	DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "GB"));
	DecimalFormat twoDecimalFormat =  new DecimalFormat("0.00", symbols);
	DecimalFormat twoDecimalFormatAlt =  new DecimalFormat("0.00", symbols);

	SteelProfile profile = null;
	
	/**
	 * Builds a new adapter over the live sections list on each call and looks the ListView up
	 * again.
	 */
	public final void refreshProfileList() {
		SectionListAdapter sla = new SectionListAdapter(this, FrameHelper.document.sections);
		sectionList = (ListView) findViewById(R.id.lv_section);
		sectionList.setAdapter(sla);
	}

	@Override
	public void onActivityResult(int requestCode,  int resultCode,  Intent data) {

		// Only results from request 0 or 1 that returned OK and carry a Wyel extra are parsed.
		if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK && data != null && data.hasExtra("Wyel")) {
			// err always holds the message for the step being attempted, so the toast names the
			// field whose parse failed.
			String err = "";
			try {
				String name = data.getStringExtra("Name");
				// Missing name and filename extras fall back to the defaults "unknown" and
				// "custom".
				if (name == null) name = "unknown";
				String filename = data.getStringExtra("Filename");
				if (filename == null) filename = "custom";

				err = "Error getting Iy=" + data.getStringExtra("Iy");
				// Iy, Wyel, Weight, Avzel and A are required. A missing or unparsable value throws
				// and the outer catch drops the whole result and shows err.
				double Iy = Double.valueOf(data.getStringExtra("Iy"));
				err = "Error getting Wyel=" + data.getStringExtra("Wyel");
				double Wyel = Double.valueOf(data.getStringExtra("Wyel"));
				err = "Error getting Weight" + data.getStringExtra("Weight");
				double Weight = Double.valueOf(data.getStringExtra("Weight"));
				err = "Error getting Avzel" + data.getStringExtra("Avzel");
				double Avzel = Double.valueOf(data.getStringExtra("Avzel"));
				err = "Error getting A" + data.getStringExtra("A");
				double A = Double.valueOf(data.getStringExtra("A"));
				// Width is optional. If b is missing or cannot be parsed, widthMM stays 0. b is
				// given in millimetres and stored in metres, so b = 200 gives width_dim_m_save =
				// 0.2.
				double widthMM = 0;
				try {
					err = "Error getting width=" + data.getStringExtra("b");
					widthMM = Double.valueOf(data.getStringExtra("b"));
				} catch (Exception err2) {
				}
				
				// Request 0 needs the profile field set beforehand; if it is null, the exception
				// goes to the outer catch.
				if (requestCode == 0) {
					profile.name_save = name;
					profile.filename_save = filename;
					profile.Iy_dim_mm4_save = Iy;
					profile.Wyel_dim_mm3_save = Wyel;
					profile.Weight_dim_kNpm_save = Weight;
					profile.Avzel_dim_mm2_save = Avzel;
					profile.A_dim_mm2_save = A;
					profile.width_dim_m_save = widthMM / 1000;
				} else if (requestCode == 1) {
					SteelProfile profile = new SteelProfile();
					profile.name_save = name;
					profile.filename_save = filename;
					profile.Iy_dim_mm4_save = Iy;
					profile.Wyel_dim_mm3_save = Wyel;
					profile.Weight_dim_kNpm_save = Weight;
					profile.Avzel_dim_mm2_save = Avzel;
					profile.A_dim_mm2_save = A;
					profile.width_dim_m_save = widthMM / 1000;
				}
				refreshProfileList();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
			}
		}
		// The list is refreshed after any successful request-0 return, even one
		// without profile extras.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// Refresh the listview after editing a beam section
			SectionListAdapter sla = new SectionListAdapter(this, FrameHelper.document.sections);
			sectionList.setAdapter(sla);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sections);

		// Duplicate sections are merged before the first fill of the list.
		FrameHelper.document.mergeDuplicateSections();

		sectionList = (ListView) findViewById(R.id.lv_section);
		sectionList.setOnItemClickListener(new ProfileItemClickListener(this));
		// The item-click and long-click listeners are each constructed with this activity.
		sectionList.setOnLongClickListener(new ProfileLongClickListener(this));
		
		refreshProfileList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.a_profiles, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_Add:
				// The Add item launches the external profile reader on the steel profile XML file,
				// with an empty node name, as request 1.
				final String filename = "data_steel_profiles.xml";

				Bundle b1 = new Bundle();				
				b1.putString("Filename", filename);
				b1.putString("FilenameHighestLevel", filename);
				b1.putString("Nodename", "");
				
				final Intent i = new Intent(Intent.ACTION_MAIN);
				i.setComponent(new ComponentName("dakoprofiles.dakosoftware.nl", "dakoprofiles.dakosoftware.nl.AReadXML"));
				i.putExtras(b1);
				try {
					// startActivityForResult throws ActivityNotFoundException when no such
					// activity is installed. A toast then shows, and an IntentFactory intent for
					// the same package is started instead, again as request 1.
					startActivityForResult(i, 1);
				} catch (Exception e) {

					Toast.makeText(this.getApplicationContext(), R.string.error_InstallProfiles, Toast.LENGTH_LONG).show();
					startActivityForResult(IntentFactory.createPlayStoreIntent("dakoprofiles.dakosoftware.nl"), 1);
				}
		}
		// true is returned for every item, including ones no case handles.
		return true;
	}
}
