/*
 * Loads a structure's screenshot thumbnail in the background for one list row. doInBackground
 * decodes the file at the first path with down-sampling. onPostExecute, on the UI thread, sets the
 * bitmap only if the holder still shows the position the task was started for.
 */
package nl.renvara.framedesign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

final class ThumbnailLoadTask extends AsyncTask {
    final StructureListAdapter adapter;
    private final StructureViewHolder holder;
    private final int position;

    ThumbnailLoadTask(StructureListAdapter structureListAdapter, StructureViewHolder structureViewHolder, int position) {
        super();
        this.adapter = structureListAdapter;
        this.holder = structureViewHolder;
        this.position = position;
    }

    // Decodes the image, doubling the sample size each time memory runs out
    private static Bitmap decodeScaledBitmap(String... paths) {
        boolean retry = true;
        int sampleSize = 2;
        Bitmap bitmap = null;
        // Sample sizes tried are 2, 4, 8 and so on up to 512. At 1024 the loop stops, and null is
        // returned if every attempt ran out of memory.
        while (retry && sampleSize < 1000) {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // An inSampleSize of 2 keeps every second pixel on each side, a quarter of the
                // pixels; 4 keeps one sixteenth.
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeFile(paths[0], options);
                retry = false;
            } catch (final OutOfMemoryError outOfMemoryError) {
                sampleSize *= 2;
            } catch (final Exception ex) {
                // Any other exception gives no thumbnail. A file that cannot be decoded makes
                // decodeFile return null rather than throw.
                return null;
            }
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(final Object... array) {
        // The array built by execute(new String[]{...}) arrives as that String[] itself, so the
        // cast succeeds.
        return decodeScaledBitmap((String[]) array);
    }

    @Override
    protected final void onPostExecute(final Object data) {
        final Bitmap bitmap = (Bitmap) data;
        try {
            // If the row was rebound to another position while decoding, the bitmap is dropped.
            if (this.holder.position == this.position) {
                this.holder.imageView.setImageBitmap(bitmap);
            }
        } catch (final Exception ex) {
        }
        super.onPostExecute(data);
    }
}
