/*
 * Home screen that records the screen size in AppConstant and opens the system image picker when
 * choose_photo is tapped. A successful pick starts MainActivity2 with the picked image's URI as
 * the string extra "Image_uri".
 */
package com.telsaren.funnyphotoeffectsfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Home screen: the user picks a photo, and the editor MainActivity2 opens on it.
 */
public class MainActivity extends Activity {
	/**
	 * Request code that links the picker's answer back to this screen in onActivityResult.
	 */
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// MainActivity2 scales the photo to this size.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// AppConstant holds the size in static fields, so it is set here before the editor can
		// open and read it.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		AppConstant.deviceheight = displaymetrics.heightPixels;
		AppConstant.devicewidth = displaymetrics.widthPixels;
		findViewById(R.id.choose_photo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, an answer to another request, or a result without a URI starts
		// nothing, and the user stays on this screen.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			Intent i = new Intent(this, MainActivity2.class);
			// Sent as a string, so the receiver has to parse it back into a Uri.
			i.putExtra("Image_uri", data.getData().toString());
			startActivity(i);
		}
	}
}
