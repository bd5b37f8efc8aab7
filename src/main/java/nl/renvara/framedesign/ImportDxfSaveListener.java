/*
 * Imports the activity's file, zooms the main view to fit, then closes the import screen. The
 * import runs first, so the zoom covers the imported structure.
 */
package nl.renvara.framedesign;

import android.view.View;

/**
 * Save listener for dxf import dialog
 * 
 */
final class ImportDxfSaveListener implements View.OnClickListener {
  final AImportDxf activity;

  ImportDxfSaveListener(AImportDxf activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.importDxfFile(activity.filePath);
    FrameHelper.view.mainActivity.zoomToFit();
    activity.finish();
  }
}
