/*
 * Builds an editing screen that shows a picture, passed in as a content URI under the "Image_uri"
 * extra, as a SandboxView on main_layout, and lets the user stack asset images on top of it. The
 * gallery lists the files in the "Pattern" assets folder. Picking one opens a grid dialog of the
 * asset folder with the same name, and picking from that grid adds a tagged SandboxView, appends
 * its path to AppConstant.mPath and logs an ADD in UserAction. Undo, redo and the delete dialog
 * add or remove views by that same path tag, keeping mPath and the layout in step. Save, share and
 * the facebook button render main_layout's drawing cache to a PNG in a "Funny Photos" folder on
 * external storage.
 */
package com.telsaren.funnyphotoeffectsfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.example.plisttest.AdManager;
import com.socialize.Socialize;
import com.socialize.entity.Entity;
import com.telsaren.funnyphotoeffectsfree.gesture.SandboxView;
import com.telsaren.funnyphotoeffectsfree.share.PostPhotoActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity2 extends Activity {

	RelativeLayout main_layout;
	ImageButton facebook, share, save, delete, undo, redo;
	/**
	 * Static, so it outlives this instance and can be read without one; onCreate sets it from this
	 * package's name.
	 */
	public static String sharelink;
	/**
	 * Filled by getimagefromassests("Pattern") with each pattern file name minus ".png", in the
	 * same order as the gallery, so gallery position N opens the asset folder arr_foldername[N].
	 * It has 9 slots.
	 */
	private String[] arr_foldername;
	/**
	 * Height and Width hold the screen size in pixels, taken from the default display in onCreate.
	 */
	public static int Height;
	public static int Width;
	/**
	 * Set by setsharefacebook to the file URI of the rendered PNG, or to null when external
	 * storage isn't mounted. The facebook button opens PostPhotoActivity only when it is non-null.
	 */
	public static Uri facebookimageuri;
	Bitmap bitmap;
	AlertDialog dialog;
	AlertDialog deletedialog;
	/**
	 * The save folder, set by setsaveImageView only when external storage is mounted.
	 */
	File file = null;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		Socialize.onCreate(this, savedInstanceState);
		Entity.newInstance("http://www.getsocialize.com", "Socialize");
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		facebook = (ImageButton) findViewById(R.id.facebook);
		share = (ImageButton) findViewById(R.id.share);
		undo = (ImageButton) findViewById(R.id.undo);
		redo = (ImageButton) findViewById(R.id.redo);
		save = (ImageButton) findViewById(R.id.save);
		delete = (ImageButton) findViewById(R.id.delete);
		sharelink = "https://play.google.com/store/apps/details?id="
				+ getApplicationContext().getPackageName().trim();
		onclicklistener();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		Height = displaymetrics.heightPixels;
		Width = displaymetrics.widthPixels;
		// Must exist before the getimagefromassests("Pattern") call below, which writes the folder
		// names into it.
		arr_foldername = new String[9];
		String[] arr_images = getimagefromassests("Pattern");
		InputStream inputStream = null;
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// The starting activity must supply extras with an "Image_uri" string; without extras, b
		// is null here.
		String uri1 = b.getString("Image_uri");
		Uri mImageCaptureUri = Uri.parse(uri1);
		try {
			inputStream = getContentResolver().openInputStream(mImageCaptureUri);
			Bitmap b1 = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			// Stretches the picture to exactly devicewidth x deviceheight, so the aspect ratio is
			// not kept.
			bitmap = getResizedBitmap(b1, AppConstant.devicewidth,
					AppConstant.deviceheight);
		} catch (OutOfMemoryError ex) {
			// The first stream may be partly read, so the retry decodes from a new one.
			try {
				inputStream = getContentResolver().openInputStream(mImageCaptureUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			Bitmap b1 = BitmapFactory.decodeStream(inputStream);
			bitmap = getResizedBitmap(b1, AppConstant.devicewidth,
					AppConstant.deviceheight);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The base picture goes onto the layout first, so every sticker added later is drawn above
		// it.
		View photoView = new SandboxView(this, bitmap);
		main_layout.addView(photoView);
		Gallery gallery = (Gallery) findViewById(R.id.gallery1);
		gallery.setSpacing(2);
		gallery.setAdapter(new ImageAdapter(getApplicationContext(),
				arr_images));
		gallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, if the first pattern file is "X.png", arr_foldername[0] is "X" and
				// the grid dialog lists the asset folder "X".
				String[] folderImages = getimagefromassests(arr_foldername[position]);
				showdialog(folderImages);
			}
		});
	}

	private void onclicklistener() {
		facebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setsharefacebook();
				// A null URI means external storage wasn't mounted and nothing was written.
				if (facebookimageuri == null)
					return;
				Intent i = new Intent(MainActivity2.this,
						PostPhotoActivity.class);
				startActivity(i);
			}
		});
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setshareImageView();
				AdManager.onCreate(MainActivity2.this);
			}
		});
		undo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Undoing an ADD removes that sticker; undoing a DELETE puts it back. delete and
				// addView don't log to UserAction, so replaying an entry doesn't add more history.
				ActionItem item = UserAction.undo();
				if (item != null) {
					String tag = item.path;
					if (item.type.equalsIgnoreCase(Actiontype.ADD)) {
						delete(tag);
					} else {
						addView(tag);
					}
				}
			}
		});
		redo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionItem item = UserAction.redo();
				if (item != null) {
					String tag = item.path;
					// Redo replays the entry as it first happened: a DELETE removes the sticker
					// again and an ADD re-adds it.
					if (item.type.equalsIgnoreCase(Actiontype.DELETE)) {
						delete(tag);
					} else {
						addView(tag);
					}
				}
			}
		});
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setsaveImageView();
				AdManager.onCreate(MainActivity2.this);
			}
		});
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialogue();
			}
		});
	}

	/**
	 * Returns "path/fileName" for each entry the AssetManager lists under path, or null if listing
	 * throws. As a side effect, a path equal to "Pattern" (ignoring case) also refills
	 * arr_foldername.
	 */
	public String[] getimagefromassests(String path) {
		AssetManager am = getAssets();
		String fileList[] = null;
		String[] arr_images = null;
		try {
			fileList = am.list(path);
			if (fileList != null) {
				arr_images = new String[fileList.length];
				int count = 0;
				for (String fileName : fileList) {
					arr_images[count] = path + "/" + fileName;
					if (path.equalsIgnoreCase("Pattern"))
						arr_foldername[count] = removeextension(fileName);
					count++;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arr_images;
	}

	/**
	 * Only a trailing lowercase ".png" is stripped: "a.png" becomes "a", while "a.PNG" is returned
	 * unchanged.
	 */
	private String removeextension(String str) {
		String ext = ".png";
		if (str.endsWith(ext)) {
			return str.substring(0, str.length() - ext.length());
		} else {
			return str;
		}
	}

	private AlertDialog showdialog(final String[] arr_images) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Both this dialog and the delete dialog use the same category layout with a GridView.
		View layout = inflater.inflate(R.layout.category,
				(ViewGroup) findViewById(R.id.layout_root));

		GridView gridview = (GridView) layout.findViewById(R.id.gridview);
		gridview.setAdapter(new ImageAdapterdialog(MainActivity2.this
				.getApplicationContext(), arr_images));

		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				InputStream inputStream = null;
				try {
					// The path is recorded in mPath and logged as ADD only after the asset opens,
					// so an asset that fails to open leaves no history entry.
					inputStream = getAssets().open(arr_images[position]);
					AppConstant.mPath.add(arr_images[position]);
					ActionItem item = new ActionItem();
					item.path = arr_images[position];
					item.type = Actiontype.ADD;
					UserAction.addPath(item);
				} catch (IOException e) {
					e.printStackTrace();
				}
				BufferedInputStream buff = new BufferedInputStream(inputStream);
				Bitmap myBitmap = BitmapFactory.decodeStream(buff);
				try {
					buff.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				View view = new SandboxView(getApplicationContext(), myBitmap);
				// This is the path appended a few lines above, so the view's tag matches its mPath
				// entry and delete and undo can find it with findViewWithTag.
				String tag = AppConstant.mPath.get(AppConstant.mPath.size() - 1);
				view.setTag(tag);
				main_layout.addView(view);
				// Closes the dialog held in the dialog field, which the create call below assigns
				// before any item can be clicked.
				dialog.dismiss();
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(layout);
		dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * Scales to exactly the given size, so a 400x300 bitmap asked for 100x100 comes out squashed
	 * to 100x100.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}

	/**
	 * Fits the longer side to maxSize and keeps the ratio. With maxSize 500: 2000x1000 gives ratio
	 * 2.0 and 500x250; 1000x2000 gives ratio 0.5 and 250x500; a square image takes the else branch
	 * and gives 500x500.
	 */
	public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();

		float bitmapRatio = (float) width / (float) height;
		// landscape images are bounded by width, portrait ones by height
		if (bitmapRatio > 1) {
			width = maxSize;
			height = (int) (width / bitmapRatio);
		} else {
			height = maxSize;
			width = (int) (height * bitmapRatio);
		}
		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	/**
	 * Writes the current composite to a new file named IMG_<current millis>.png, so each save
	 * creates a separate file.
	 */
	private void setsaveImageView() {
		Bitmap bitmap = null;
		try {
			main_layout.setDrawingCacheEnabled(true);
			bitmap = main_layout.getDrawingCache();
			File f = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				file = new File(Environment.getExternalStorageDirectory(),
						"Funny Photos");
				if (!file.exists()) {
					file.mkdirs();
				}
				String timestamp = "IMG_";
				timestamp = timestamp + String.valueOf(System.currentTimeMillis()).trim();
				f = new File(file.getAbsolutePath() + File.separator
						+ timestamp + ".png");
			}
			// When storage isn't mounted, f is still null here, the FileOutputStream constructor
			// throws, and the catch below swallows it, so nothing is saved.
			FileOutputStream ostream = new FileOutputStream(f);
			// For PNG, Android ignores the quality argument, so the 10 doesn't reduce quality.
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			ostream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lists the current mPath entries. The grid's array is a copy of mPath taken now, so a grid
	 * position is also an index into mPath.
	 */
	private AlertDialog deleteDialogue() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.category,
				(ViewGroup) findViewById(R.id.layout_root));
		String[] mStringArray = new String[AppConstant.mPath.size()];
		String[] str_array = AppConstant.mPath.toArray(mStringArray);

		GridView gridview = (GridView) layout.findViewById(R.id.gridview);
		gridview.setAdapter(new ImageAdapterdialog(MainActivity2.this
				.getApplicationContext(), str_array));
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				String tag = AppConstant.mPath.get(position);
				View view = main_layout.findViewWithTag(tag);
				main_layout.removeView(view);
				// Removes the entry by index. Removing by value could hit an earlier duplicate
				// when the same sticker was added twice.
				AppConstant.mPath.remove(position);
				ActionItem item = new ActionItem();
				item.path = tag;
				// Logged as DELETE so that undo re-adds this path and redo removes it again.
				item.type = Actiontype.DELETE;
				UserAction.addPath(item);
				deletedialog.dismiss();
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		deletedialog = builder.create();
		deletedialog.show();
		return deletedialog;
	}

	/**
	 * Always writes to the same img_share.png, replacing the previous share image.
	 */
	private void setsharefacebook() {
		Bitmap bitmap = null;
		main_layout.setDrawingCacheEnabled(true);
		bitmap = main_layout.getDrawingCache();
		FileOutputStream ostream = null;
		File f = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory(),
					"Funny Photos");
			if (!file.exists()) {
				file.mkdirs();
			}
			String timestamp = "img_share";
			f = new File(file.getAbsolutePath() + File.separator
					+ timestamp.trim() + ".png");
		}
		if (f == null) {
			facebookimageuri = null;
			return;
		}
		try {
			ostream = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
		try {
			ostream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		facebookimageuri = Uri.fromFile(f);
	}

	private void setshareImageView() {
		Bitmap bitmap = null;
		main_layout.setDrawingCacheEnabled(true);
		bitmap = main_layout.getDrawingCache();
		FileOutputStream ostream = null;
		File f = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory(),
					"Funny Photos");
			if (!file.exists()) {
				file.mkdirs();
			}
			String timestamp = "img_share";
			f = new File(file.getAbsolutePath() + File.separator
					+ timestamp.trim() + ".png");
		}
		if (f == null)
			return;
		try {
			ostream = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
		try {
			ostream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Shares the same fixed img_share.png through the system chooser for any app that accepts
		// image/png.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		Uri screenshotUri = Uri.fromFile(f);
		sharingIntent.setType("image/png");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		startActivity(Intent.createChooser(sharingIntent, "Share image using"));
		main_layout.setDrawingCacheEnabled(false);
	}

	/**
	 * findViewWithTag matches by equals and returns the first hit, and List.remove(Object) drops
	 * the first equal entry. With the same sticker added twice, the earlier view and the earlier
	 * entry go.
	 */
	public void delete(String tag) {
		View view = main_layout.findViewWithTag(tag);
		main_layout.removeView(view);
		AppConstant.mPath.remove(tag);
	}

	/**
	 * Puts the sticker on top of the stack and appends its path to the end of mPath. Like delete,
	 * it doesn't log to UserAction, because undo and redo call it to replay existing entries.
	 */
	public void addView(String tag) {
		InputStream inputStream = null;
		try {
			inputStream = getAssets().open(tag);
		} catch (IOException e) {
			e.printStackTrace();
		}
		BufferedInputStream buff = new BufferedInputStream(inputStream);
		Bitmap myBitmap = BitmapFactory.decodeStream(buff);
		try {
			buff.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		View view = new SandboxView(getApplicationContext(), myBitmap);
		view.setTag(tag);
		main_layout.addView(view);
		AppConstant.mPath.add(tag);
	}
}
