/*
 * Shows the image at MainActivity2's static facebookimageuri and, when post is tapped, hands that
 * URI to Socialize.postPhoto together with an entity built from MainActivity2.sharelink. It then
 * shows a toast and closes. Both static fields must be set before this screen starts.
 */
package com.telsaren.funnyphotoeffectsfree.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.socialize.Socialize;
import com.socialize.entity.Entity;
import com.telsaren.funnyphotoeffectsfree.MainActivity2;
import com.telsaren.funnyphotoeffectsfree.R;

/**
 * Facebook posting screen: shows the picture at MainActivity2.facebookimageuri and posts it.
 */
public class PostPhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_photo);
		((ImageView) findViewById(R.id.photo)).setImageURI(MainActivity2.facebookimageuri);
		findViewById(R.id.post).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast and finish follow at once, without waiting on the post's outcome.
				Socialize.postPhoto(PostPhotoActivity.this,
						Entity.newInstance(MainActivity2.sharelink, "Funny Photos"),
						MainActivity2.facebookimageuri);
				Toast.makeText(getApplicationContext(), "Photo posted", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
