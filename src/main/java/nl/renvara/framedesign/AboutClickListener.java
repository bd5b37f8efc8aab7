/*
 * Click handler for the about screen: it asks IntentFactory.createPlayStoreIntent for an intent
 * and starts it through the stored AAbout activity.
 */
package nl.renvara.framedesign;

import android.view.View;

final class AboutClickListener
      implements View.OnClickListener {
    final AAbout activity;
    AboutClickListener(AAbout activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(IntentFactory.createPlayStoreIntent(""));
    }


}// class AboutClickListener
