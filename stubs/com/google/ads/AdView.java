// Stand-in for the ad service's banner view (com.google.ads.AdView). The ad service is not
// rebuilt: this view only shows a plain placeholder where the banner goes and loads nothing.
package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setText("Advertisement");
	}

	/**
	 * Ignores the request; the SDK's loadAd fetches a banner.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
