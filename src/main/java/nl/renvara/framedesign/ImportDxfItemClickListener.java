/*
 * Stores the tapped layer entry as the activity's selected layer, then opens the profile screen
 * for a result with request code 1.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for dxf import dialog
 * 
 */
final class ImportDxfItemClickListener implements AdapterView.OnItemClickListener {
  final AImportDxf activity;

  ImportDxfItemClickListener(AImportDxf activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SectionEntry se = (SectionEntry) parent.getItemAtPosition(position);
    this.activity.selectedLayer = se;
    final Intent i = new Intent(this.activity, AProfiles.class);
    this.activity.startActivityForResult(i, 1);
  }
}
