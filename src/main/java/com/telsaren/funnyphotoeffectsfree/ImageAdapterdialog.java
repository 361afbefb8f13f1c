/*
 * Reuses ImageAdapter's item views in a GridView by swapping each view's layout params for
 * GridView.LayoutParams of the same width and height.
 */
package com.telsaren.funnyphotoeffectsfree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * ImageAdapter for the dialogs' GridView: its items take the grid's layout params.
 */
public class ImageAdapterdialog extends ImageAdapter {

	public ImageAdapterdialog(Context applicationContext, String image_path[]) {
		super(applicationContext, image_path);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Copies the sizes the parent adapter chose into the params type a GridView child carries.
		// The view from ImageAdapter must already have layout params, or reading their width
		// throws.
		view.setLayoutParams(new GridView.LayoutParams(params.width, params.height));
		return view;
	}
}
