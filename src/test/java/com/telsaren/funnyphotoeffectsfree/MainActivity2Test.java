/*
 * Drives the editor opened on a grey 100 by 150 photo. Stickers are added through the pattern
 * gallery and its dialog grid, moved and pinched with synthetic touches, deleted, and undone and
 * redone; save, share and the Facebook post are checked too. Results are read by rendering
 * main_layout to a bitmap and sampling pixels: the first hat sticker is expected red at its top
 * left, and the photo grey.
 */
package com.telsaren.funnyphotoeffectsfree;

import static com.telsaren.funnyphotoeffectsfree.MainActivityTest.PHOTO_COLOR;
import static com.telsaren.funnyphotoeffectsfree.MainActivityTest.openEditor;
import static com.telsaren.funnyphotoeffectsfree.MainActivityTest.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.RelativeLayout;

import com.socialize.Socialize;
import com.telsaren.funnyphotoeffectsfree.gesture.SandboxView;
import com.telsaren.funnyphotoeffectsfree.share.PostPhotoActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
	private static final int HAT_COLOR = Color.RED;
	private MainActivity2 editor;
	private RelativeLayout mainLayout;

	@Before
	public void openEditorOnPhoto() throws IOException {
		// mPath is static; clearing it keeps an earlier test's entries out of this editor.
		AppConstant.mPath.clear();
		editor = openEditor();
		mainLayout = editor.findViewById(R.id.main_layout);
	}

	/** Taps a pattern in the gallery and a sticker in its dialog; returns the dialog's grid. */
	private GridView addSticker(String pattern, int sticker) {
		// Patterns are matched by asset path "Pattern/<name>.png". Clicking the matching item
		// opens that pattern's sticker dialog, whose grid is then read as the latest alert dialog.
		Gallery gallery = editor.findViewById(R.id.gallery1);
		SpinnerAdapter patterns = gallery.getAdapter();
		for (int i = 0; i < patterns.getCount(); i++)
			if (patterns.getItem(i).equals("Pattern/" + pattern + ".png"))
				gallery.performItemClick(null, i, 0);
		GridView grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridview);
		// Runs posted main-looper work both before the grid click and after it, so the sticker is
		// in place when the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		grid.performItemClick(null, sticker, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return grid;
	}

	private void click(int id) {
		editor.findViewById(id).performClick();
	}

	/**
	 * Builds one MotionEvent from x,y pairs: one pair gives one pointer, two pairs give pointers
	 * with ids 0 and 1. For example, 130,140,150,140 puts pointer 0 at 130,140 and pointer 1 at
	 * 150,140. Dispatching to main_layout lets the topmost child that accepts the touch take it.
	 */
	private static void touch(View view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Arguments after the coordinates are metaState 0, buttonState 0, x and y precision 1,
		// deviceId 0, edgeFlags 0, source 0 and flags 0. Down time and event time are both 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void tappedStickerLandsOnPhoto() {
		// Hats item 0 is expected to be "Hats/hat1.png". It is added as a SandboxView last in
		// main_layout and tagged with its path. Red at 40,40 with grey at 100,100 places the
		// sticker at the top left, ending before 100.
		GridView grid = addSticker("Hats", 0);
		assertEquals("Hats/hat1.png", grid.getAdapter().getItem(0));
		assertTrue(grid.getChildCount() > 0);
		View sticker = mainLayout.getChildAt(mainLayout.getChildCount() - 1);
		assertTrue(sticker instanceof SandboxView);
		assertEquals("Hats/hat1.png", sticker.getTag());
		assertEquals(HAT_COLOR, pixel(mainLayout, 40, 40));
		assertEquals(PHOTO_COLOR, pixel(mainLayout, 100, 100));
	}

	@Test
	public void touchesMoveAndScaleStickerAndPhoto() {
		addSticker("Hats", 0);
		// A drag from 40,40 to 140,140 translates the sticker by 100,100. Its red moves to
		// 140,140, the photo shows again at 40,40, and 190,140 still lies beyond the hat.
		touch(mainLayout, MotionEvent.ACTION_DOWN, 40, 40);
		touch(mainLayout, MotionEvent.ACTION_MOVE, 140, 140);
		touch(mainLayout, MotionEvent.ACTION_UP, 140, 140);
		assertEquals(PHOTO_COLOR, pixel(mainLayout, 40, 40));
		assertEquals(HAT_COLOR, pixel(mainLayout, 140, 140));
		assertEquals(PHOTO_COLOR, pixel(mainLayout, 190, 140));

		// Two fingers at 130 and 140 on the same row give midpoint 140,140, distance 20 and angle
		// 0. Moving them to 110 and 170 keeps the midpoint and angle but makes the distance 60, so
		// SandboxView scales by 3 about 140,140. Then 190,140 maps back to about 156.7,140 in the
		// earlier placement, which is red.
		touch(mainLayout, MotionEvent.ACTION_DOWN, 130, 140);
		// Encodes pointer index 1 into the action, so the second pointer is the one going down.
		touch(mainLayout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 140, 150, 140);
		touch(mainLayout, MotionEvent.ACTION_MOVE, 110, 140, 170, 140);
		assertEquals(HAT_COLOR, pixel(mainLayout, 190, 140));

		// A touch at 300,10 misses the sticker, so SandboxView declines it and the views beneath
		// get it. Dragging 50 down moves the photo: 300,20 is left empty (transparent 0) and
		// 300,80 is grey.
		touch(mainLayout, MotionEvent.ACTION_DOWN, 300, 10);
		touch(mainLayout, MotionEvent.ACTION_MOVE, 300, 60);
		assertEquals(0, pixel(mainLayout, 300, 20));
		assertEquals(PHOTO_COLOR, pixel(mainLayout, 300, 80));
	}

	/**
	 * The delete button's dialog lists placed stickers by path. Tapping item 0 removes the view
	 * tagged with that path, so 40,40 shows the photo again.
	 */
	@Test
	public void deleteDialogRemovesSticker() {
		addSticker("Hats", 0);
		click(R.id.delete);
		GridView grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridview);
		assertEquals("Hats/hat1.png", grid.getAdapter().getItem(0));
		grid.performItemClick(null, 0, 0);
		assertNull(mainLayout.findViewWithTag("Hats/hat1.png"));
		assertEquals(PHOTO_COLOR, pixel(mainLayout, 40, 40));
	}

	/**
	 * Opens the delete dialog and returns its grid, whose items are the stickers currently on the
	 * photo.
	 */
	private GridView deleteGrid() {
		click(R.id.delete);
		return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridview);
	}

	@Test
	public void undoAndRedoReplayAddsAndDeletes() {
		// Glasses item 1 is expected to be "Glasses/glasses2.png". Undo removes it and empties the
		// delete list; redo puts it back.
		addSticker("Glasses", 1);
		click(R.id.undo);
		assertNull(mainLayout.findViewWithTag("Glasses/glasses2.png"));
		assertEquals(0, deleteGrid().getCount());
		click(R.id.redo);
		assertNotNull(mainLayout.findViewWithTag("Glasses/glasses2.png"));

		// Undoing a delete brings the sticker back both on the layout and in the delete list.
		deleteGrid().performItemClick(null, 0, 0);
		click(R.id.undo);
		assertNotNull(mainLayout.findViewWithTag("Glasses/glasses2.png"));
		assertEquals("Glasses/glasses2.png", deleteGrid().getAdapter().getItem(0));

		// A new sticker after an undo drops the undone delete from the history.
		addSticker("Hats", 0);
		// The first undo removes the hat. The second undoes the glasses add, because the undone
		// delete is gone, so only one child remains in main_layout.
		click(R.id.undo);
		click(R.id.undo);
		assertEquals(1, mainLayout.getChildCount());
	}

	/**
	 * Decodes a file from the "Funny Photos" folder on external storage. It checks that the file
	 * is main_layout's size, with red at 40,40 and grey at 100,100, so the saved picture is the
	 * rendered layout including the sticker.
	 */
	private File composedPicture(String name) throws IOException {
		File file = new File(new File(Environment.getExternalStorageDirectory(), "Funny Photos"), name);
		Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(file));
		assertEquals(mainLayout.getWidth(), picture.getWidth());
		assertEquals(mainLayout.getHeight(), picture.getHeight());
		assertEquals(HAT_COLOR, picture.getPixel(40, 40));
		assertEquals(PHOTO_COLOR, picture.getPixel(100, 100));
		return file;
	}

	/** Mounts external storage, adds a sticker and clicks the button. */
	private void clickWithSticker(int button) {
		// External storage must report mounted here; shareWithoutStorageStaysInEditor shows that
		// unmounted storage starts nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		addSticker("Hats", 0);
		click(button);
	}

	@Test
	public void saveWritesComposedPicture() throws IOException {
		long before = System.currentTimeMillis();
		clickWithSticker(R.id.save);
		String[] saved = new File(Environment.getExternalStorageDirectory(), "Funny Photos").list();
		// Exactly one file is expected, named IMG_ with digits and a .png ending.
		assertEquals(1, saved.length);
		assertTrue(saved[0].matches("IMG_\\d+\\.png"));
		// Stripping every non-digit leaves the digits, which must not be below the clock reading
		// taken before the click; this checks they are a millisecond time from this save.
		assertTrue(Long.parseLong(saved[0].replaceAll("\\D", "")) >= before);
		composedPicture(saved[0]);
	}

	@Test
	public void shareSendsComposedPicture() throws IOException {
		// Share is expected to write img_share.png and start a chooser that wraps an ACTION_SEND
		// of type image/png, with the file's URI as EXTRA_STREAM.
		clickWithSticker(R.id.share);
		File file = composedPicture("img_share.png");
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void facebookPostsComposedPicture() throws IOException {
		// Facebook writes the same img_share.png. Its next started intent is used to build
		// PostPhotoActivity, which reads the static facebookimageuri, so the bitmap it shows is as
		// wide as main_layout.
		clickWithSticker(R.id.facebook);
		File file = composedPicture("img_share.png");
		Intent post = shadowOf(editor).getNextStartedActivity();
		PostPhotoActivity poster = Robolectric.buildActivity(PostPhotoActivity.class, post).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.photo)).getDrawable()).getBitmap();
		assertEquals(mainLayout.getWidth(), shown.getWidth());
		// Posting is expected to record the file's URI in Socialize.postedPhoto and then close the
		// poster.
		poster.findViewById(R.id.post).performClick();
		assertEquals(Uri.fromFile(file), Socialize.postedPhoto);
		assertTrue(poster.isFinishing());
	}

	@Test
	public void shareWithoutStorageStaysInEditor() {
		// With storage unmounted, neither share nor facebook is expected to start any activity.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(R.id.share);
		click(R.id.facebook);
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void publicCalls() {
		// The longer side is set to the given size and the other side is scaled to keep the ratio.
		// For example, 800 by 400 at 400 gives 400 by 200, and 300 by 600 at 300 gives 150 by 300.
		Bitmap landscape = editor.getResizedBitmap(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888), 400);
		assertEquals(400, landscape.getWidth());
		assertEquals(200, landscape.getHeight());
		Bitmap portrait = editor.getResizedBitmap(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888), 300);
		assertEquals(150, portrait.getWidth());
		assertEquals(300, portrait.getHeight());

		assertFalse(ImageAdapter.isTablet(editor));
		// The "large" screen qualifier is expected to turn isTablet true; the default
		// configuration gives false.
		RuntimeEnvironment.setQualifiers("large");
		assertTrue(ImageAdapter.isTablet(editor.getApplicationContext()));

		// restartActivity is expected to start MainActivity2 and finish the activity it was given.
		SplashActivity.restartActivity(editor);
		assertEquals(MainActivity2.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertTrue(editor.isFinishing());
	}
}
