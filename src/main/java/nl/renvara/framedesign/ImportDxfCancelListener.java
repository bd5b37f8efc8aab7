/*
 * Closes the DXF import screen without importing by finishing the activity.
 */
package nl.renvara.framedesign;

import android.view.View;

/**
 * Cancel listener for importing dxf
 * 
 */
final class ImportDxfCancelListener implements View.OnClickListener {
  final AImportDxf activity;

  ImportDxfCancelListener(AImportDxf activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
