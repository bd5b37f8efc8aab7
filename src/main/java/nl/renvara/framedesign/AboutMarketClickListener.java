/*
 * Opens the store listing for this app's own package when the about screen's button is clicked,
 * using the activity passed in.
 */
package nl.renvara.framedesign;

import android.view.View;

/**
 * About Dialog market click listener
 * 
 */
final class AboutMarketClickListener implements View.OnClickListener {
  final AAbout activity;

  AboutMarketClickListener(AAbout activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.startActivity(IntentFactory.createPlayStoreIntent("nl.renvara.framedesign"));
  }
}
