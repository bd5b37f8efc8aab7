/*
 * Shows the share and export buttons. Each listener class receives this activity and calls back
 * into it to share a screenshot, open an HTML report or push the working file to a separate cloud
 * app. Most actions close the screen afterwards. The cloud app is started for a result, and the ID
 * it returns is stored on the document.
 */
package nl.renvara.framedesign;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;

public class AMainbuttonsCloudConstruct extends AMainbuttonsBase {

	/**
	 * The screenshot is saved first because the shared stream points to that file in the app
	 * directory. This screen closes once the chooser has started.
	 */
	public final void shareScreenshot(){
		FrameHelper.view.saveScreenshot(); //make sure the screenshot is up to date
		//Send intent to Android system
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	    shareIntent.setType("image/png");
	    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "FrameDesign2D Force distribution");
	    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(FileUtils.getAppDirectory() + "screenshot.png")));
	    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

	    startActivity(Intent.createChooser(shareIntent,"Email:"));
		finish();		
	}	

	
    /**
     * The saved working file is sent whole as a string extra, so only what was last written to
     * disk reaches the cloud app. If that app is missing, startActivityForResult throws, a toast
     * asks the user to install it and the store page opens. Any other failure, such as a failed
     * file read, is only printed.
     */
    protected final void sendToCloudConstruct(String cloudConstructId, Boolean showQR) {
  	  //Push file to CloudConstruct
    	try{
	    	  Intent dialogIntent = new Intent(Intent.ACTION_MAIN);
	    	  dialogIntent.setComponent(new ComponentName("nl.renvara.cloudconstruct", "nl.renvara.cloudconstruct.AMain"));
	    	  Bundle bundle = new Bundle(); 
	    	  bundle.putBoolean("silentUpdate", true); 
	    	  String documentName = "FrameDesignxmlStructure";
	    	  bundle.putString(documentName, FileUtils.readFileToString(FileUtils.getWorkingFilePath())); //Transfer latest file saved
	    	  bundle.putString("CloudConstructID", cloudConstructId); //Add previous CloudConstructID
	    	  bundle.putBoolean("ShowQRCloudConstructID", showQR); //Show the QR code of the CloudConstructID
	    	  dialogIntent.putExtras(bundle); 
		      try{
		    	  startActivityForResult(dialogIntent, AMain.REQUEST_CODE_PICK_CLOUDCONSTRUCT);
		      }
		      catch(Exception ex){
		          Toast.makeText(getApplicationContext(), R.string.error_InstallCloudConstruct, Toast.LENGTH_SHORT).show();
				  Intent loadPage = IntentFactory.createPlayStoreIntent( "nl.renvara.cloudconstruct" ); //Launch play store
				  startActivity(loadPage);
		            }
		        }
		      catch(Exception ex) {ex.printStackTrace();}
	}
	
    public final void exportHtml(){
        FrameHelper.view.saveScreenshot(); //make sure the screenshot is up to date
     	//Save HTML Report
		File reportFile = ExportFile.createHtmlReport();
        //Send intent to Android system
        Intent loadPage = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(reportFile),"text/html"); //Open the HTML report via the browser
        startActivity(loadPage);
		finish();		
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled result leaves the screen open.
		if (resultCode==RESULT_OK){
		  switch(requestCode) {
			case 1:{
					FrameHelper.document.loadFromIntent(data);
					finish();
					break;}
			case AMain.REQUEST_CODE_PICK_CLOUDCONSTRUCT:{
				  //get CloudConstruct link!
				  try{
					  // A null data intent throws into the empty catch, so the screen closes
					  // without changing the document's ID.
					  Bundle bundle = data.getExtras();
					  FrameHelper.document.setCloudConstructId(bundle.getString("CloudConstructID"));
				  }
				  catch (Exception e){}
			      finish();
			      break;}
		      default:
		          break;}}
		 }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mainbuttons_cloudconstruct);
		
	  //Set onClick Listeners
		final View ibSavesilent = findViewById(R.id.ib_SaveCloudSilent);//SilentSaveCloudButton		
	    ibSavesilent.setOnClickListener(new CloudConstructDisableClick(this));

		final View ibSavesilentQR = findViewById(R.id.ib_SaveCloudSilentQR);//SilentSaveCloudButton		
	    ibSavesilentQR.setOnClickListener(new CloudConstructEnableClick(this));

		final View ibSave = findViewById(R.id.ib_SaveCloud);
		ibSave.setOnClickListener(new CloudConstructLaunchClick(this));
		

		final ImageButton ibScreenshot = (ImageButton) findViewById(R.id.ib_Export_screenshot);
		ibScreenshot.setOnClickListener(new CloudHintDismissClick(this));			
		
		final ImageButton ibHtml = (ImageButton) findViewById(R.id.ib_Export_html);
		ibHtml.setOnClickListener(new CloudHintHideClick(this));			
		
		final ImageButton ibMatrix =  (ImageButton) findViewById(R.id.ib_Export_matrix);
		ibMatrix.setOnClickListener(new CloudShowMatrixClick(this));
		
	}


}
