/*
 * Static holders shared across the app: two device dimension ints and a mutable list of path
 * strings.
 */
package com.telsaren.funnyphotoeffectsfree;

import android.app.Activity;

import java.util.ArrayList;

public class AppConstant extends Activity {

	public static int deviceheight;
	public static int devicewidth;
	public static ArrayList<String> mPath=new ArrayList<String>();
}
