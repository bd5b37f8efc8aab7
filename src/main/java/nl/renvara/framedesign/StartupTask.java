package nl.renvara.framedesign;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Builds the design canvas in doInBackground, then attaches it and finishes startup in
 * onPostExecute on the UI thread.
 */
final class StartupTask extends AsyncTask<Object, Boolean, String> {
  final AMain main;
  DesignCanvasView mainView;

  StartupTask(AMain main) {
    this.main = main;
  }

  @Override
  protected final String doInBackground(Object... input) {
    mainView = new DesignCanvasView(main);
    return null;
  }

  @Override
  protected final void onPostExecute(String answer) {

    // show wizard on first start
    SharedPreferences first_time = this.main.getSharedPreferences("firstTime",
            Activity.MODE_PRIVATE);
    // Only the key's presence marks the first run, so the wizard shows once until the preferences
    // are cleared.
    if (!first_time.contains("wizzard")) {
        // Colors are reset before the wizard opens. Request code 6 identifies its result.
        ColorSettings.resetColors();
        this.main.startActivityForResult(new Intent(this.main, AWizard.class), 6);
        SharedPreferences.Editor edit = this.main.getSharedPreferences("firstTime",
                Activity.MODE_PRIVATE).edit();
        edit.putBoolean("wizzard", true);
        // commit writes synchronously, so the flag is stored before startup continues.
        edit.commit();
    }

    // add mainview to linear layout
    ((LinearLayout) this.main.findViewById(R.id.mainframe)).removeAllViews();
    ((LinearLayout) this.main.findViewById(R.id.mainframe)).addView(mainView);

    // Preferences are loaded after the canvas is in the layout.
    this.main.loadPreferences();

    this.main.startLicenseActivity();

    // A structure passed under this extra key is loaded into the document.
    boolean hasStructure = (this.main.getIntent().hasExtra("FrameDesignxmlStructure"));
    if (hasStructure) {
        // load the structure passed in the intent
        FrameHelper.document.loadFromIntent(this.main.getIntent());
    }
    
    // when started from a CloudConstruct link, hand the id back to CloudConstruct
    try {
      // retrieve cloudconstruct id from uri
      String id = this.main.getIntent().getData().getPathSegments().get(0)
          .replace("CloudConstructID=", "");
      // Reached only when the start intent has a data URI with at least one path segment.
      // Otherwise the outer catch ends this step quietly. For example, the segment
      // "CloudConstructID=42" gives the id "42".
      try {
        // call cloudconstruct
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // An explicit component starts CloudConstruct's main activity directly.
        ComponentName cloudConstructComp = new ComponentName(
            "nl.renvara.cloudconstruct", "nl.renvara.cloudconstruct.AMain");
        intent.setComponent(cloudConstructComp);
        Bundle extras = new Bundle();
        extras.putString("CloudConstructID", id);
        extras.putBoolean("silentOpen", true);
        intent.putExtras(extras);
        try {
          // If CloudConstruct is not installed, starting it throws, and the catch below opens its
          // store listing instead. The result comes back as a picked document.
          this.main.startActivityForResult(intent, AMain.REQUEST_CODE_PICK_DOCUMENT);
        } catch (Exception ex) {
          Toast toast = Toast.makeText(this.main.getApplicationContext(),
              R.string.error_InstallCloudConstruct, Toast.LENGTH_SHORT);
          toast.show();
          // go to market to install
          this.main.startActivity(IntentFactory.createPlayStoreIntent("nl.renvara.cloudconstruct"));
        }
      } catch (Exception ex) {
        // Failures while building the intent are only logged, so startup still continues.
        ex.printStackTrace();
      }
    } catch (Exception ex) {
      // no CloudConstruct id in the start intent
    }
    // go on for some initializing
    this.main.initializeStatics();
    // initializeStatics runs whatever happened with the CloudConstruct step, since both of its
    // catches swallow their errors.
    super.onPostExecute(answer);
  }
}
