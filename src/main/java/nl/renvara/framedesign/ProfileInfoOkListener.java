/*
 * OK button of AProfileInfo. It saves the edited profile, reports RESULT_OK to the starting
 * activity and closes the screen, with saveProfile running before finish.
 */
package nl.renvara.framedesign;

import android.app.Activity;
import android.view.View;

final class ProfileInfoOkListener implements View.OnClickListener {
    final AProfileInfo activity;

    ProfileInfoOkListener(AProfileInfo activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.saveProfile();
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
