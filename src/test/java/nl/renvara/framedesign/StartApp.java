/*
 * A launcher rather than a check. start() brings AMain up through AppRunner.startMain on a
 * landscape 640×400 dp screen. It draws the window's decor view twice into a bitmap of the
 * window's size, idling between the draws, and writes the second frame to target/amain.png.
 */
package nl.renvara.framedesign;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches AMain in Robolectric (the host here) through its real lifecycle, on a device
 * with a card, and writes a picture of its window to target/amain.png. Run it with the README's
 * start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h400dp-land")
public class StartApp {
	@Test
	public void start() throws Exception {
		AMain main = AppRunner.startMain();
		View window = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// the first frame only fits the structure to the view and asks for the next one
		window.draw(new Canvas(picture));
		// Lets the frame that the first draw asked for run, so the second draw shows the fitted
		// structure.
		AppRunner.idle();
		window.draw(new Canvas(picture));
		// A relative path, so it resolves against the directory the test run starts in.
		File file = new File("target/amain.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the encoder ignores the quality value of 100.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("AMain started; picture of its window: " + file.getAbsolutePath());
	}
}
