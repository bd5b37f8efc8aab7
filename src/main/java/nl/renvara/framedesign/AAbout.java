package nl.renvara.framedesign;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

// Aboutvenster
public class AAbout extends SherlockActivity {
	/**
	 * The layout must be set before the lookups below, or findViewById returns null and setting
	 * the listener throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Verwijs naar de layout voor de Aboutvenster
		setContentView(R.layout.about);

		// Linkjes naar andere apps en de app-rating.
        super.findViewById(R.id.btn_moreApps).setOnClickListener(new AboutClickListener(this));
        super.findViewById(R.id.btnRating).setOnClickListener(new AboutMarketClickListener(this));
	}
}
