/*
 * Hands the current model to the nl.renvara.cloudconstruct app. It reads the working file as text
 * and bundles it with the document's CloudConstructID_save. It then starts that app's AMain for a
 * result with request code 1. If the start fails, a toast asks to install the app and the intent
 * from IntentFactory.createPlayStoreIntent for that package is started.
 */
package nl.renvara.framedesign;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

final class CloudConstructLaunchClick implements View.OnClickListener {
	final AMainbuttonsCloudConstruct cloudButtons;
	
	CloudConstructLaunchClick(AMainbuttonsCloudConstruct cloudButtons) {
		this.cloudButtons = cloudButtons;
	}

	@Override
	public final void onClick(View view) {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName("nl.renvara.cloudconstruct", "nl.renvara.cloudconstruct.AMain"));

			Bundle bundle = new Bundle();						
			
			String modelXml = FileUtils.readFileToString(FileUtils.getWorkingFilePath());
			
			bundle.putString("FrameDesignxmlStructure", modelXml);
			bundle.putString("CloudConstructID", FrameHelper.document.CloudConstructID_save);
			
			intent.putExtras(bundle);

			// The inner try answers a failed launch with the install prompt; a failure while
			// reading the file reaches the outer catch, which only prints the stack trace.
			try {
				cloudButtons.startActivityForResult(intent, 1);
			} catch (Exception Ex) {
				Toast.makeText(cloudButtons.getApplicationContext(), R.string.error_InstallCloudConstruct, Toast.LENGTH_SHORT).show();
				
				Intent storeIntent = IntentFactory.createPlayStoreIntent("nl.renvara.cloudconstruct");
				
				cloudButtons.startActivity(storeIntent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
