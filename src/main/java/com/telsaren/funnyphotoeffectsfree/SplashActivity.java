/*
 * Shows a splash screen. If the stored policy flag is "true" (any case), it opens MainActivity
 * after SPLASH_TIME_OUT. Otherwise it shows a full-screen, non-cancelable dialog with the policy
 * page in a WebView. The checkbox, its label and the accept control appear only when the page
 * finishes loading without a WebView error, and the accept control stays disabled until the box is
 * ticked. Accepting stores "true", starts MainActivity and finishes the splash. The dialog sits in
 * a static field so that restartActivity and onDestroy can dismiss it.
 */
package com.telsaren.funnyphotoeffectsfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

public class SplashActivity extends Activity {
	/**
	 * Splash delay in milliseconds.
	 */
	private static int SPLASH_TIME_OUT = 3000;
	/**
	 * Set by onReceivedError and cleared when a page other than about:blank starts loading; it
	 * decides whether onPageFinished shows the accept controls.
	 */
	boolean IsError=false;
	TextView txt_privacy_policy;
	private String PrivacyURL ="http://privacy.example/ios/FunnyPhotoEffectsPrivacy.html";
	/**
	 * Static, so it is shared across instances; onDestroy dismisses it and sets it to null.
	 */
	private static Dialog PolicyDialog;
	private WebView webView_policy;
	private CheckBox chk_policy;
	private TextView tv_accept_policy, tvIhave;
	private boolean ispolicycheck = false;
	/**
	 * Created during field initialization on the main thread, so the delayed start runs on the UI
	 * thread and onDestroy can cancel it.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);

		txt_privacy_policy=(TextView) findViewById(R.id.txt_privacy_policy);

		// App.getPrefs() is called before each PreferencesManager access here and in the accept
		// handler.
		App.getPrefs();
		if (PreferencesManager.getIsacceptPolicy() == null
				|| !PreferencesManager.getIsacceptPolicy().equalsIgnoreCase(
						"true")) {
			// onCreate already runs on the UI thread, so runOnUiThread runs the dialog setup at
			// once rather than queuing it.
			runOnUiThread(new Runnable() {
				public void run() {
					OpenPrivacy_PolicyDialog(SplashActivity.this);
				}
			});
		} else {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent i = new Intent(SplashActivity.this, MainActivity.class);
					startActivity(i);
					finish();
				}
			}, SPLASH_TIME_OUT);
		}

		txt_privacy_policy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// If no app can handle the view intent, the exception is swallowed and the tap
				// does nothing.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(PrivacyURL));
					startActivity(i);
				} catch (Exception e) {
					
				}
			}
		});


	}

	

	@SuppressLint("NewApi")
	private void OpenPrivacy_PolicyDialog(Context act) {
		PolicyDialog = new Dialog(act);
		PolicyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		PolicyDialog.setContentView(R.layout.dialog_policy);
		
		PolicyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		PolicyDialog.getWindow().setGravity(Gravity.CENTER);
		
		PolicyDialog.getWindow().getDecorView()
				.setBackgroundResource(R.color.transparent_black);
		// No dimming; the decor view's transparent_black background gives the backdrop instead.
		PolicyDialog.getWindow().setDimAmount(0);
		
		PolicyDialog.setCancelable(false);
		
		PolicyDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
		webView_policy = (WebView) PolicyDialog.findViewById(R.id.webView_policy);		
		tv_accept_policy = (TextView) PolicyDialog
				.findViewById(R.id.tv_accept_policy);
		tvIhave = (TextView) PolicyDialog.findViewById(R.id.tvIhave);
		chk_policy = (CheckBox) PolicyDialog.findViewById(R.id.chk_policy);
		
		// The box is the only way to enable the accept control; its alpha goes to 0.9 when checked
		// and 0.2 when unchecked.
		chk_policy.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					ispolicycheck = true;
					tv_accept_policy.setEnabled(true);
					tv_accept_policy.setAlpha(0.9f);
				} else {
					ispolicycheck = false;
					tv_accept_policy.setEnabled(false);
					tv_accept_policy.setAlpha(0.2f);
				}
			}
		});
		
	
		
		// Together with setCancelable(false), this stops back from closing the dialog. Back only
		// steps the WebView back through its history.
		PolicyDialog.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,	KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& PolicyDialog != null && PolicyDialog.isShowing()) {
						if (webView_policy != null
								&& webView_policy.canGoBack()) {
							webView_policy.goBack();
						} 
					}
				
				// Returns true for every key, so all keys, not just back, are consumed while the
				// dialog has focus.
				return true;
			}
		});

		webView_policy.getSettings().setJavaScriptEnabled(true);
		
		webView_policy.setWebViewClient(new MyBrowser());
		webView_policy.loadUrl(PrivacyURL);

		// Starting state before the page loads: half-faded and disabled until the box is ticked.
		tv_accept_policy.setAlpha(0.5f);
		tv_accept_policy.setEnabled(false);
		tv_accept_policy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The control is disabled while the box is unchecked, and this check also guards
				// the click.
				if (ispolicycheck) {
					if (PolicyDialog != null && PolicyDialog.isShowing()) {
						PolicyDialog.dismiss();						
					}
					
					App.getPrefs();
					PreferencesManager.setIsacceptPolicy("true");
					
							Intent i = new Intent(SplashActivity.this, MainActivity.class);
							startActivity(i);
							finish();
					}
			}
		});

		// Avoids showing the same static dialog twice.
		if (!PolicyDialog.isShowing())
			PolicyDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash, or rotating it, drops the pending start; a new splash posts its own.
		handler.removeCallbacksAndMessages(null);
		if (PolicyDialog != null && PolicyDialog.isShowing()) {
			PolicyDialog.dismiss();
		}
		// Clearing the static field keeps it from holding a dialog that belongs to a destroyed
		// activity.
		PolicyDialog = null;
	}
	
	 private class MyBrowser extends WebViewClient {
		  
		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {

		        super.onPageStarted(view, url, favicon);
		        // A new load of the policy page, such as going back to it after an error, clears the
		        // error. The blank page loaded after an error keeps it.
		        if (!url.equals("about:blank"))
		        	IsError = false;
		    }

		    @Override
		    public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);
		        // The accept controls appear only if the page loaded without an error.
		        if (!IsError) {
		          tv_accept_policy.setVisibility(View.VISIBLE);
		          chk_policy.setVisibility(View.VISIBLE);
		          tvIhave.setVisibility(View.VISIBLE); 
		        }		        
		    }

		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        // Returning false lets the WebView load tapped links itself instead of handing
		        // them to another app.
		        return false;

		    }

		     @Override
		     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		     {
		      super.onReceivedError(view, errorCode, description, failingUrl);

		       IsError=true;
		       // Hides the accept controls so the policy can't be accepted from an error page.
		       tv_accept_policy.setVisibility(View.GONE);
		       chk_policy.setVisibility(View.GONE);
		       tvIhave.setVisibility(View.GONE);		       
		       view.loadUrl("about:blank"); 
		       Toast.makeText(getApplicationContext(), "Please check your Internet connection", Toast.LENGTH_LONG).show(); 		       		       		       
		    }
		    
		    
		   
		}
	 
	 /**
	  * Dismisses any open policy dialog, then starts a fresh instance of act's own class and
	  * finishes act.
	  */
	 public static void restartActivity(Activity act){	 
		  
		 if(PolicyDialog != null && PolicyDialog.isShowing())
		 {
			 PolicyDialog.dismiss(); 
		 }
		  
		Intent intent=new Intent();
		intent.setClass(act, act.getClass());
		act.startActivity(intent);
		act.finish();
		
		}

}
