/*
 * Runs the main drawing screen and holds little state of its own, apart from the exit hint and the
 * action modes. On creation it moves older storage folders into the current folder layout, sets
 * the layout and starts StartupTask off the UI thread. Menu choices open the button activities or
 * act on the view, and their results come back through onActivityResult. Most state is the static
 * state in FrameHelper (document, view, display settings) and ColorSettings, which every screen
 * reads and writes. Preferences are applied again on every resume and whenever the preferences
 * screen returns.
 */
package nl.renvara.framedesign;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@SuppressLint("NewApi")
public class AMain extends SherlockActivity {
	
	/**
	 * Time of the last back press that showed the exit hint, in milliseconds. Zero means no such
	 * press yet, so the first press always shows the hint.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Kept so that the second back press can cancel the hint before the activity closes.
	 */
	Toast toast; 
	
	/**
	 * Returns the section name shared by all selected beams, "..." once two names differ, or an
	 * empty string when nothing is selected. Example: sections A, A, B keep A for two beams, then
	 * the third beam sets "..." and ends the loop.
	 */
	public static String getCommonName(){
    	String sImplodedNames = "";
    	
    	for (Beam bm: FrameHelper.view.selectedBeams){
    		if (!"".equals(sImplodedNames) && !sImplodedNames.equals(bm.section.name_save))
    			{ sImplodedNames = "..."; break;}
    		sImplodedNames = bm.section.name_save;
    	}    	
    	return sImplodedNames;
    }
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		File folder= null,folder_CC = null, folder_LC = null, folder_LC_FG = null, folder_LC_IN = null;
		String androidSdCardPathname = "";
		
		// Every folder below is a fixed path under the external storage root.
		androidSdCardPathname = Environment.getExternalStorageDirectory().getAbsolutePath();
		
		folder     = new File(androidSdCardPathname + "/LegacyData");
		folder_CC  = new File(androidSdCardPathname + "/CloudConstruct");
		folder_LC  = new File(androidSdCardPathname + "/RenvaRa");
		folder_LC_FG  = new File(androidSdCardPathname + "/RenvaRa/FrameDesign");
		folder_LC_IN  = new File(androidSdCardPathname + "/LetsConstruct/Projects2D");
		File folder_LCF3=  new File(androidSdCardPathname + "/RenvaRa/FrameDesign/Projects");

		// A legacy folder is renamed to RenvaRa only while RenvaRa does not exist. LegacyData is
		// tried first, so if both legacy folders exist the second stays where it is. The result of
		// renameTo is ignored.
		if (folder.exists() && folder.isDirectory()){if (!folder_LC.exists()) folder.renameTo(folder_LC);}
		if (folder_CC.exists() && folder_CC.isDirectory()){if (!folder_LC.exists()) folder_CC.renameTo(folder_LC);}
		// This runs after the renames, so a moved folder keeps its content and mkdirs only creates
		// the levels that are missing.
		folder_LC_FG.mkdirs(); //creates the directory for FrameDesign2D
		// Old 2D projects move into the Projects folder, again only when that folder is missing.
		if (folder_LC_IN.exists() && folder_LC_IN.isDirectory()){if (!folder_LCF3.exists()) {folder_LC_IN.renameTo(folder_LCF3);}}
		
		// The layout is set before StartupTask starts, so the task has a layout to place the
		// canvas in.
		setContentView(R.layout.main);

		AsyncTask task = new StartupTask( this );

	    // On newer platform versions execute runs tasks one at a time on a shared thread. From Ice
	    // Cream Sandwich on, the thread pool executor is therefore named explicitly.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{} );
	    else task.execute(new String[]{});
	}

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, both here
	 * and in the button activities. They only need to be distinct from each other.
	 */
	public static final int REQUEST_CODE_PICK_PREFERENCES = 2;
	public static final int REQUEST_CODE_PICK_CLOUDCONSTRUCT = 3;
	public static final int REQUEST_CODE_PURCHASE_PRO = 4;
	public static final int REQUEST_CODE_PICK_DOCUMENT = 5;
	public static final int REQUEST_CODE_EDITIMAGE = 7;
	public static final int REQUEST_CODE_PICKTEXTURE = 8;

	/**
	 * Only the license case reads resultCode. Any code not named here takes the default path,
	 * which marks the document for recalculation and redraws the view.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	 
		switch(requestCode) {
			case REQUEST_CODE_PICK_DOCUMENT:{
				FrameHelper.document.loadFromIntent(data);
				break;}
			case REQUEST_CODE_PICK_PREFERENCES:{
				// Applies again the settings the preferences screen may have changed.
				loadPreferences();
				break;}
			case REQUEST_CODE_PURCHASE_PRO:{//license check from Pro
				// Snapping is switched off first and switched on only when the returned license
				// value matches. A cancelled, failed or empty result leaves it off and shows the
				// ad banner.
				FrameHelper.snapEnabled = false;
			    if (resultCode == RESULT_OK) {
			      if (data != null && data.hasExtra("LicenseCode") && data.getExtras().getDouble("LicenseCode1") == 72364520984d) { //LicenseKey
			    	  FrameHelper.snapEnabled = true;
			    	  //disable advertisements
			    }}
			    if (!FrameHelper.snapEnabled)showAdBanner();
			    FrameHelper.view.invalidate();
				break;}
			// Nothing is done for image editing, and the break skips the recalculation of the
			// default case.
			case REQUEST_CODE_EDITIMAGE:{
				break;}
			default:{
				FrameHelper.document.needsRecalculation = true;
				FrameHelper.view.invalidate();
				break;}
			};
	}  
	/**
	 * Adds a banner to the adFrame container and requests an ad for the listed test devices. Any
	 * exception is swallowed, so the screen simply stays without a banner.
	 */
	private void showAdBanner(){
		 try{
	    AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	    FrameLayout adFrame = (FrameLayout) findViewById(R.id.adFrame);
	    // Each call adds a new AdView. onConfigurationChanged therefore empties the frame first,
	    // so banners do not pile up.
	    adFrame.addView(adView);
	    AdRequest adRequest = new AdRequest();
	    Set<String> set = new HashSet<String>();
		 set.add("TEST_EMULATOR"); //TEST EMULATOR
		 set.add("PSZ77AMN-FE6L-P"); //test device
		 adRequest.setTestDevices(set);
	    adView.loadAd(adRequest);
		 }
		catch (Exception e){
			    
		}
	}
	@Override
	public void onBackPressed() {
		// While an operation waits for input, back cancels that operation and does not count
		// toward exiting.
		if (FrameHelper.view.isWaitingForInput()) FrameHelper.view.action_EscapeOperation();
		else{
			long currentTime = System.currentTimeMillis();
	        // A press more than four seconds after the last hint counts as a first press. Example:
	        // presses at 10000 and 12500 ms exit, but presses at 10000 and 15000 ms only show the
	        // hint again.
	        if (lastBackPressTime < currentTime - 4000) {
	            toast = Toast.makeText(this, getResources().getString(R.string.hint_PressBackAgainToExit), Toast.LENGTH_SHORT);
	            toast.show();
	            lastBackPressTime = currentTime;
	        } else {
	            if (toast !=null) {
	            	toast.cancel();
	            }
		        //Save the active document for later!
		        FrameHelper.saveDocument(false,false); //save the current document		
	            // The document is saved before super.onBackPressed finishes the activity.
	            super.onBackPressed();
	        }
		}
	}

	/**
	 * Copies the stored settings into FrameHelper and the view. It returns early until startup has
	 * created the view, because the last step writes to it. An unparsable precision string becomes
	 * 0, and each precision is clamped to 0..5: a stored "7" becomes 5 and "-1" becomes 0.
	 */
	final void loadPreferences(){
		if (FrameHelper.view == null) return; //can't do yet;

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		final String strLanguage = sharedPrefs.getString("op_defaultLanguage", ""); //retrieve its value. default value is empty.
		// The language is stored as code-region. Example: "nl-NL" gives region "NL" and code "nl".
		// Without a hyphen, indexOf returns -1, so the region is the whole string and the code is
		// left unchanged: "en" gives code "en" and region "en".
		final String strLanguage2 = strLanguage.substring(strLanguage.indexOf("-")+1, strLanguage.length());
		final String strLanguageCode = strLanguage.replace("-"+strLanguage2, "");
		if (strLanguage.length() > 0) { //never chosen: the device language stays
		Locale myLocale = new Locale(strLanguageCode,strLanguage2);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // Updating the base context configuration makes resources loaded after this point use the
        // chosen language.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
        
        // Units and colours are reloaded after the locale step, so unit labels come from the
        // updated resources.
        FrameHelper.resetUnits();
		ColorSettings.loadColors();
			    
		// The text size is stored as a string. Double.valueOf throws on an unparsable value,
		// whereas the precisions below fall back to 0.
		FrameHelper.defaultTextSize = Double.valueOf(sharedPrefs.getString("op_defaultTextSize","10"));
		FrameHelper.showUnitsInDimensionLines = sharedPrefs.getBoolean("op_showUnitsInDimensionLines",true);
		FrameHelper.showUnitsInForces = sharedPrefs.getBoolean("op_showUnitsInForces",true);
		FrameHelper.showUnitsInResults = sharedPrefs.getBoolean("op_showUnitsInResults",false);
		FrameHelper.showAxes  = sharedPrefs.getBoolean("op_showAxes",true);

		try{
			FrameHelper.geometryPrecision = Integer.parseInt(sharedPrefs.getString("op_GeometryPrecisionDisplay","2"));
	    } catch (Exception e) { FrameHelper.geometryPrecision  = 0; }		
		FrameHelper.geometryPrecision = Math.max(FrameHelper.geometryPrecision, 0); 
		FrameHelper.geometryPrecision = Math.min(FrameHelper.geometryPrecision, 5); 
		
		try{
			FrameHelper.geometryInputPrecision = Integer.parseInt(sharedPrefs.getString("op_GeometryPrecisionInput","2"));
	    } catch (Exception e) { FrameHelper.geometryInputPrecision  = 0; }
		FrameHelper.geometryInputPrecision = Math.max(FrameHelper.geometryInputPrecision, 0); 
		FrameHelper.geometryInputPrecision = Math.min(FrameHelper.geometryInputPrecision, 5); 
		
		try{
			FrameHelper.forcePrecision = Integer.parseInt(sharedPrefs.getString("op_ForcesPrecisionDisplay","2"));
	    } catch (Exception e) { FrameHelper.forcePrecision  = 0; }
		FrameHelper.forcePrecision= Math.max(FrameHelper.forcePrecision, 0); 
		FrameHelper.forcePrecision = Math.min(FrameHelper.forcePrecision, 5); 
		
		try{
			FrameHelper.forceInputPrecision = Integer.parseInt(sharedPrefs.getString("op_ForcesPrecisionInput","2"));
	    } catch (Exception e) { FrameHelper.forceInputPrecision  = 0; }
		FrameHelper.forceInputPrecision= Math.max(FrameHelper.forceInputPrecision, 0); 
		FrameHelper.forceInputPrecision = Math.min(FrameHelper.forceInputPrecision, 5); 
		
		FrameHelper.showFileName = sharedPrefs.getBoolean("op_showFileName",true);
		
		// Uses the same key that the construction screen reads to preselect its snap points
		// spinner.
		FrameHelper.view.snapSteps = PreferenceManager.getDefaultSharedPreferences(this).getInt("SNAPPOINTS_COUNT",0);
	  }	
		
	/**
	 * Called once startup has put the canvas in the layout: the unit labels and factors in
	 * FrameHelper and the colours in ColorSettings read the canvas's context, so they are set here.
	 */
	final void initializeStatics(){
		FrameHelper.resetUnits();
		ColorSettings.loadColors();
		FrameHelper.view.invalidate();
	}

	/**
	 * Each field holds the active contextual action mode, or null when none is active. The first
	 * is for edits, the second for selected beams. finishActionModes closes both and clears them.
	 */
	ActionMode editActionMode = null;
	ActionMode selectionActionMode = null;
	
	final void startSelectionActionMode(){
		selectionActionMode = startActionMode(new BeamContextCallback(this));
	}
		
	final void startEditActionMode(){
		editActionMode = startActionMode(new OtherContextCallback(this));
	}
	
	final void finishActionModes(){
		if (selectionActionMode != null){selectionActionMode.finish(); selectionActionMode = null;}
		if (editActionMode != null){ editActionMode.finish(); editActionMode = null;}	
	}
			

    /**
     * Set once the license activity has started, so later calls return early and the Pro menu item
     * stays hidden. If starting fails, it stays false and a later call tries again.
     */
    private boolean licenseChecked = false;    
    final void startLicenseActivity(){
		// Snapping is off until onActivityResult receives a matching license result, even on calls
		// that return early.
		FrameHelper.snapEnabled = false;
		if (licenseChecked) return;
		try{
		//start the activity to check the full license
			Intent dialogIntent = new Intent(Intent.ACTION_MAIN);
	        dialogIntent.setComponent(new ComponentName("dakopro.dakosoftware.nl", "dakopro.dakosoftware.nl.AMain"));
	        dialogIntent.putExtra("LicenseCode", 192837465d); //LicenseKey, the check must be equal
	        // If the activity cannot be found, startActivityForResult throws, and the catch leaves
	        // licenseChecked false.
	        startActivityForResult(dialogIntent, REQUEST_CODE_PURCHASE_PRO);
	        licenseChecked = true;
		}
		catch(Exception ex){
			//app not available, ignore
			licenseChecked = false;
		}							
	}
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.menu, menu);//Populate menu
        menu.findItem(R.id.menuItemPro).setVisible(!licenseChecked);        
        return true;
    }
    
    /**
     * Fits all nodes into the view. It grows the model's Extent to cover every node, narrows a
     * side that is very long compared with the other, and sets a scale that uses two thirds of the
     * view. It then centres the origin on that box and redraws with a fade-in.
     */
    public final void zoomToFit(){
        FrameModel model = FrameHelper.document;
    	//Calculate zoom factor
    	Extent ext = new Extent(model);
    	for (TNode nd : model.nodes) {
    		if(nd.x<ext.min.x ) ext.min.x = nd.x;
    		if(nd.y<ext.min.y) ext.min.y = nd.y;
    		if(nd.x>ext.max.x) ext.max.x = nd.x;
    		if(nd.y>ext.max.y) ext.max.y = nd.y;
    	}
    	double w = ext.max.x - ext.min.x;
    	double h = ext.max.y - ext.min.y;
    	// when one side becomes 4 times smaller than the other: limit the other side to 4 times the smaller one
    	// but only if there are more than 1 beam to prevent artifacts
    	if (FrameHelper.document.beams.size()>1){
    		// Example: a box 20 wide and 2 high gives h/w = 0.1, so w becomes 8, and both the
    		// scale and originX are computed from 8.
    		if (h/w<0.25f) w = 4*h;
    		else if (w/h<0.25f) h = 4*w;
    	}
    	
    	//*2/3 because of margin
    	FrameHelper.view.scale = Math.max(Math.min(FrameHelper.view.getWidth()/Math.max(w,1),FrameHelper.view.getHeight()/Math.max(h,1))*2/3,0);
    	//shift the origin to the center so we can zoom to that point
       	FrameHelper.view.originX = w/2+ext.min.x;
    	FrameHelper.view.originY = h/2+ext.min.y;

    	
    	FrameHelper.view.invalidate();
    	Animation animation = AnimationUtils.loadAnimation(AMain.this, R.anim.structure_fadein);
    	FrameHelper.view.startAnimation(animation);        	        	
    }

    /**
     * Each item either opens a button activity or acts on the shared view directly. Handled items
     * return true, and unknown items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {//Handle item selections
        switch (item.getItemId()) {
        case R.id.mainMenu_Undo: {
        	FrameHelper.view.action_EscapeOperation(); //make sure all temporary constructions are cleared
    	    FrameHelper.saveUndoHistory();
        	break;}
        case R.id.mainMenu_Construction:{
            Intent mainIntent = new Intent(this,AMainbuttonsConstruction.class);
            startActivity(mainIntent);        	
    		break;}
        case R.id.mainMenu_Forces:{
            Intent mainIntent = new Intent(this,AMainbuttonsForces.class);
            startActivity(mainIntent);        	
    		break;}
        case R.id.mainMenu_Results:{
            Intent mainIntent = new Intent(this,AMainbuttonsResults.class);
            startActivity(mainIntent);        	
    		break;}
        case R.id.mainMenu_More:{
            Intent mainIntent = new Intent(this,AMainbuttonsVisibility.class);
            startActivity(mainIntent);        	
    		break;}
        case R.id.mainMenu_Share:{
            Intent mainIntent = new Intent(this,AMainbuttonsCloudConstruct.class);
            startActivity(mainIntent);        	
    		break;}
        case R.id.menuItemFeedback:{
		    //Create the Intent and Add Extras
		    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		    emailIntent.setType("plain/text");
		    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"support@appsupport.example"});
		    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "FrameDesign2D Feedback");
		    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Dear Support,");

		    //Test and execute this intent
		    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        	break;
        	}
        case R.id.menuItemQuestionnaire:{
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://docs.google.com/spreadsheet/viewform?formkey=YOUR_FORM_KEY")); //Open the questionnaire via the browser
            startActivity(browserIntent);        	
        	break;
        	}
        case R.id.menuItemHelp:{
            Intent browserIntent3 = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.appsupport.example/Android/Help/FrameDesign/FrameDesign_help.html")); //Open the help page via the browser
            startActivity(browserIntent3);        	
        	break;
        	}
        case R.id.mainMenu_Select:{
        	FrameHelper.view.selectionRect = new RectF(); //Reset and prepare rect to cancels any previous selection
        	if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("op_showHints",true)) Toast.makeText(getApplicationContext(), R.string.hint_SelectMultipleItems, Toast.LENGTH_SHORT).show();
        	// The hint toast depends on op_showHints, the same switch the construction screen
        	// checks.
        	FrameHelper.view.selectionMode = SectionType.SM_RECTANGLE;
        	break;}
        case R.id.menuItemPreferences:{
	        Intent settingsActivity = new Intent(getApplicationContext(),
	                                             APreferences.class);
	        // Started for a result, so that returning from the preferences screen reaches the
	        // REQUEST_CODE_PICK_PREFERENCES case and the settings are applied again.
	        startActivityForResult(settingsActivity,REQUEST_CODE_PICK_PREFERENCES);        	
	        break;}
        case R.id.menuItemAbout:{
	        Intent settingsActivity = new Intent(getApplicationContext(),
	                                             AAbout.class);
	        startActivity(settingsActivity);        	
	        break;}
        case R.id.menuItemWizard:{
            Intent mainIntent2 = new Intent(this,AWizard.class);
            startActivity(mainIntent2);        	
    		break;}
        case R.id.menuItemPro:{
        	startActivity(IntentFactory.createPlayStoreIntent( "dakopro.dakosoftware.nl" )); //Launch play store
        	break;}
           default:{
        	    return super.onOptionsItemSelected(item);}
        }
        return true;
    }

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
    protected void onResume() {
		// Runs before super.onResume. On the first resume after onCreate the view may not exist
		// yet, in which case loadPreferences returns early.
		loadPreferences();
        super.onResume();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    	// A banner is rebuilt only if one is present, so a screen that never showed one stays
    	// without one.
    	if(((FrameLayout)findViewById(R.id.adFrame)).getChildCount()>0){
    		((FrameLayout)findViewById(R.id.adFrame)).removeAllViews();
    		showAdBanner();
    	}
        super.onConfigurationChanged(newConfig);
    }
	}
