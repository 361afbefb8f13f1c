/* Stand-in for the Socialize SDK, which no registry here serves: it sends nothing anywhere. */
package com.socialize;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.socialize.entity.Entity;

public class Socialize {
	/** The last picture posted. */
	public static Uri postedPhoto;

	public static void onCreate(Activity activity, Bundle savedInstanceState) {
	}

	public static void postPhoto(Activity activity, Entity entity, Uri photo) {
		postedPhoto = photo;
	}
}
