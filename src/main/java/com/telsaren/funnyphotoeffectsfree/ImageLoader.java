package com.telsaren.funnyphotoeffectsfree;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image from the app's assets, such as "Pattern/Hats.png", in an ImageView.
 */
public class ImageLoader {
	Context mContext;

	public ImageLoader(Context context) {
		mContext = context;
	}

	public void DisplayImage(String path, ImageView imageView) {
		// A path missing from the assets is only logged, and the view keeps whatever it showed
		// before.
		try {
			InputStream inputStream = mContext.getAssets().open(path);
			imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
