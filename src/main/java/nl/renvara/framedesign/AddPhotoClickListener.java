/*
 * Starts the camera so a fresh photo can be taken into a fixed Screenshot.png in the app
 * directory. The photo becomes the texture behind the drawing.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;

final class AddPhotoClickListener implements View.OnClickListener {
    final AMainbuttonsConstruction activity;
    AddPhotoClickListener(final AMainbuttonsConstruction activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        if (PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext())
                .getBoolean("op_showHints", true) ) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.hint_AddPhoto, Toast.LENGTH_SHORT).show();
        }

        // Drops the current background bitmap and redraws, so the old photo is gone while the
        // camera runs.
        if (FrameHelper.view.bitmap != null) {
            FrameHelper.view.bitmap = null;
            FrameHelper.view.invalidate();
        }

        (new File(FileUtils.getAppDirectory())).mkdirs();
        // Any earlier Screenshot.png is deleted, so after the camera returns a file at this path
        // can only come from the new capture.
        final File file = new File( FileUtils.getAppDirectory() + "Screenshot.png" );
        file.delete();

        final Uri uri = Uri.fromFile(file);

        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The result returns to the construction menu's onActivityResult under
        // REQUEST_CODE_PICKTEXTURE, which must match the code checked there.
        activity.startActivityForResult(cameraIntent, AMain.REQUEST_CODE_PICKTEXTURE);
    }
}
