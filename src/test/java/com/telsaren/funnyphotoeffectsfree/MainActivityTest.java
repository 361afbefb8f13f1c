/*
 * Tests the home screen's pick flow and the editor's photo loading, and holds helpers the other
 * tests share. pickPhoto writes a grey 100 by 150 PNG to the cache, taps choose_photo, answers the
 * picker with the file's URI and returns whatever home starts next. openEditor builds
 * MainActivity2 from that intent, and pixel renders a view and samples one pixel.
 */
package com.telsaren.funnyphotoeffectsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final int PHOTO_COLOR = Color.rgb(128, 128, 128);

	/** Picks a grey PNG in MainActivity and returns the intent it opens the editor with. */
	static Intent pickPhoto(MainActivity home, int resultCode) throws IOException {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Bitmap bitmap = Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(PHOTO_COLOR);
		FileOutputStream out = new FileOutputStream(photo);
		// PNG is lossless and ignores the quality value, so every decoded pixel reads back exactly
		// as PHOTO_COLOR.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		home.findViewById(R.id.choose_photo).performClick();
		// The picker intent must be read first, because receiveResult matches the result to that
		// intent's request code.
		Intent picker = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		shadowOf(home).receiveResult(picker, resultCode, new Intent().setData(Uri.fromFile(photo)));
		// Null when home started nothing, as with RESULT_CANCELED.
		return shadowOf(home).getNextStartedActivity();
	}

	public static MainActivity2 openEditor() throws IOException {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		return Robolectric.buildActivity(MainActivity2.class, pickPhoto(home, Activity.RESULT_OK))
				.setup().get();
	}

	/**
	 * Draws the view into a new bitmap of its own size and returns the ARGB color at x,y. A result
	 * of 0 means fully transparent, with nothing drawn there. x and y must lie inside the view, or
	 * getPixel throws.
	 */
	static int pixel(View view, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	@Test
	public void pickedPhotoOpensInEditor() throws IOException {
		MainActivity2 editor = openEditor();
		// 200,200 lies outside the photo's own 100 by 150 size, so grey there expects the editor
		// to draw the photo scaled up to cover that point.
		assertEquals(PHOTO_COLOR, pixel(editor.findViewById(R.id.main_layout), 200, 200));
		Gallery gallery = editor.findViewById(R.id.gallery1);
		// The pattern gallery is expected to hold two items, and its first item's view is expected
		// to show an image.
		assertEquals(2, gallery.getCount());
		assertNotNull(((ImageView) gallery.getAdapter().getView(0, null, gallery)).getDrawable());
	}

	@Test
	public void photoOpensAfterOutOfMemoryRetry() throws IOException {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent open = pickPhoto(home, Activity.RESULT_OK);
		Uri photo = Uri.parse(open.getStringExtra("Image_uri"));
		byte[] png = Files.readAllBytes(new File(photo.getPath()).toPath());
		// A one-element array lets the lambda count calls, because the locals a lambda captures
		// must be effectively final.
		int[] opens = {0};
		// The first open of the photo's URI throws OutOfMemoryError and later opens return the
		// saved PNG bytes. The editor is expected to recover on a retry and still show the grey
		// photo.
		shadowOf(home.getContentResolver()).registerInputStreamSupplier(photo, () -> {
			if (opens[0]++ == 0)
				throw new OutOfMemoryError();
			return new ByteArrayInputStream(png);
		});
		MainActivity2 editor = Robolectric.buildActivity(MainActivity2.class, open).setup().get();
		assertEquals(PHOTO_COLOR, pixel(editor.findViewById(R.id.main_layout), 200, 200));
	}

	@Test
	public void unreadablePhotoOpensEmptyEditor() {
		// The URI names a file that does not exist. The editor must still open and draw nothing,
		// so 200,200 reads as transparent 0.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class)
				.putExtra("Image_uri", "file:///missing.png");
		MainActivity2 editor = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
		assertEquals(0, pixel(editor.findViewById(R.id.main_layout), 200, 200));
	}

	@Test
	public void cancelledPickStaysHome() throws IOException {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A cancelled pick leaves home with no started activity.
		assertNull(pickPhoto(home, Activity.RESULT_CANCELED));
	}
}
