/*
 * Feeds a Gallery with square thumbnails for an array of image paths. Each position gets a new
 * ImageView, sized by screen class and filled asynchronously by ImageLoader.
 */
package com.telsaren.funnyphotoeffectsfree;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	Context mContext;
	public String gallery_images[];
	ImageLoader imageloader;

	/**
	 * The same context is used for the ImageLoader and for every ImageView created in getView.
	 */
	public ImageAdapter(Context applicationContext, String image_path[]) {
		mContext = applicationContext;
		gallery_images = image_path;
		imageloader = new ImageLoader(mContext);
	}

	public int getCount() {
		return gallery_images.length;
	}

	public Object getItem(int position) {
		return gallery_images[position];
	}

	/**
	 * Always 0, so item ids do not tell positions apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	// create a new imageview (item) for each item referenced by the adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new view.
		ImageView iv = new ImageView(mContext);

		// Tablets get 130. Phones are sized by MainActivity2.Height: below 1000 gives 90, below
		// 1300 gives 120, and anything higher gives 180; for example, a height of 1280 gives 120.
		int thumbSize = 70;
		try {
			if (isTablet(mContext))
				thumbSize = 130;
			else {
				if (MainActivity2.Height < 1000)
					thumbSize = 90;
				else if (MainActivity2.Height < 1300)
					thumbSize = 120;
				else
					thumbSize = 180;
			}
		} catch (Exception e) {
			// If anything throws while the size is being chosen, the size falls back to the
			// default of 70.
			thumbSize = 70;
		}
		iv.setLayoutParams(new Gallery.LayoutParams(thumbSize, thumbSize));

		// FIT_XY stretches each image to fill the square, ignoring its aspect ratio.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);

		imageloader.DisplayImage(gallery_images[position], iv);

		return iv;
	}

	public static boolean isTablet(Context context) {
		// Large and xlarge screens count as a tablet.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

}
