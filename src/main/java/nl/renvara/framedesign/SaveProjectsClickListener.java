/*
 * Opens the project save screen, then closes the construction menu so going back returns past it.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;

final class SaveProjectsClickListener implements View.OnClickListener {
    final AMainbuttonsConstruction activity;
    SaveProjectsClickListener(final AMainbuttonsConstruction activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent( this.activity.getApplicationContext(), ASave_Projects.class);
        this.activity.startActivity(intent);

        this.activity.finish();
    }
}
