/*
 * Closes the construction menu, shows a long hint about the DXF mime type, and opens the DXF
 * import screen.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class CreateDxfClickListener implements View.OnClickListener {
    final AMainbuttonsConstruction activity;
    CreateDxfClickListener(final AMainbuttonsConstruction activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The menu is finished before the new screen starts, so going back from the import screen
        // does not return to this menu.
        activity.finish();

        Toast.makeText(activity.getApplicationContext(), R.string.hint_create_dxf_mimetype, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, AImportDxf.class);
        activity.startActivity(intent);
    }

}
