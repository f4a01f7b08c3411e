/*
 * Hosts the libGDX game in a full-screen Android activity and implements IActionResolver as the
 * game's bridge to platform services. onCreate builds a RelativeLayout and creates the ad and
 * Google resolvers. It hands both resolvers and this activity to a new GameManager, then puts the
 * resulting game view in the layout. Lifecycle callbacks are relayed to the two resolvers, and UI
 * work requested by the game (browser, progress dialog, toast) is posted through runOnUiThread. A
 * single analytics tracker created in onCreate serves app views, screens and events, and each use
 * checks it for null.
 */
package com.jalnoza.doodlehopper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.jalnoza.doodlehopper.interfaces.IActionResolver;
import com.jalnoza.doodlehopper.interfaces.IGlobalResolver;
import com.jalnoza.doodlehopper.interfaces.IGoogleResolver;
import com.example.utils.UnzipAssets;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenbevio.oc.q;

import java.util.Locale;

import neirong.zhanbao.util.ToastUtils;

public class AndroidActivity extends AndroidApplication implements IActionResolver
{

	public void onCreate (Bundle savedInstanceState) {
		
		ToastUtils.show(this);

		UnzipAssets.releaseData(this,"data.zip");

		// The window feature is requested before super.onCreate and setContentView, since it must
		// be set before any content is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        q.r(this);

		super.onCreate(savedInstanceState);
		// mActivity is assigned before the resolvers and the game are created, because the
		// runOnUiThread helpers and system-service lookups below all go through it.
		mActivity = this;

		mProgressDialog = new ProgressDialog(mActivity);
		layout = new RelativeLayout(this);
		
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Immersive mode hides the system bars, and together with the fullscreen window flags
		// below it gives the game the whole screen.
		cfg.useImmersiveMode = true;
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// The ad plugin receives the same layout that will hold the game view, so it works with
		// the container the game is drawn in.
		mAdsResolver = new AdsResolver(this, layout);
		mGoogleResolver = new GoogleResolver(this);
		
		// initializeForView returns the libGDX view instead of making it the content view, which
		// lets it be nested inside the shared layout.
		View gameView = initializeForView(new GameManager(this, mAdsResolver, mGoogleResolver), cfg);
		layout.addView(gameView);
		setContentView(layout);		
		mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
		if (mTracker != null)
			mTracker.send(new HitBuilders.AppViewBuilder().build());
        }

	public void onWindowFocusChanged(boolean hasFocus) {
		// The focus state goes to the global listener as the text "true" or "false". Nothing is
		// sent until setGlobal has registered a listener.
		sendGlobalMessage("" + hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void onPause() {
		// Ads pause before the superclass pauses the game, and onResume reverses that order,
		// resuming ads after the superclass.
		mAdsResolver.onPause();		
		super.onPause();
	}
	
	public void onResume() {
		super.onResume();
		mAdsResolver.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();		
		
		// Keeps the screen awake only between onStart and onStop, where the flag is cleared again.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mGoogleResolver.onStart();
	}
	
	@Override
	public void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mGoogleResolver.onStop();
		
		super.onStop();
	}
        
    public void finish() {
        super.finish();
    }
    
	public void onDestroy() {
		mAdsResolver.onDestroy();
		super.onDestroy();
	}

    /**
     * Only asks the runtime to collect garbage, twice; the runtime is free to ignore both
     * requests.
     */
    public void cleanup()
    {

        System.gc();
        Runtime.getRuntime().gc();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);    	
    	// Every activity result reaches the Google resolver after the superclass has handled it.
    	mGoogleResolver.onActivityResult(requestCode, resultCode, data);
    }


    private IGlobalResolver pIGlobalResolver = null;
    private IGoogleResolver mGoogleResolver;
    
	private RelativeLayout layout;
	private AdsResolver mAdsResolver;
	private ProgressDialog mProgressDialog;
	Activity mActivity;
	private Tracker mTracker;

	public void setGlobal (IGlobalResolver pIGlobalResolver){
    	this.pIGlobalResolver = pIGlobalResolver;
    }

    private void sendGlobalMessage(String text){
    	if (pIGlobalResolver != null)
    		pIGlobalResolver.globalMessage(text);
    }
    
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// A long press on the search key is consumed, and every other key falls through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
        }
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public String getLanguage() {
		Configuration sysConfig = getResources().getConfiguration();
	    Locale curLocale = sysConfig.locale;
		// Returns the locale's toString form, for example en_US, or just the language code when
		// the locale has no country.
		return curLocale.toString();
	}

	@Override
	public void openUrl(String mUrl) {

		final String url = mUrl;

		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				try {
					// If no app can handle the URL, the exception is dropped and the user sees
					// nothing.
					mActivity.startActivity(browserIntent);
				} catch (Exception e1) {
				}
			}

		});
	}
	
	@Override
	public boolean getNetworkState() {		
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself both available and
        // connected. With no active network the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
	}

	@Override
	public void showProgressDialog(String message) {
		final String mess = message;
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mProgressDialog.setMessage(mess);
				mProgressDialog.show();
			}
		});
	}

	@Override
	public void removeProgressDialog() {
		// The check and dismiss run directly on the calling thread rather than being posted
		// through runOnUiThread, unlike showProgressDialog.
		if (mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	@Override
	public void showToast(String text) {
		final String txt = text;
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(mActivity, txt, Toast.LENGTH_LONG).show();
			}
		});
		
	}

	@Override
	public String getCountry() {
		TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// The country comes from the mobile network as an ISO code, not from the locale, and can
		// be empty when no network is registered.
		return tm.getNetworkCountryIso();
	}
	
	@Override
	public boolean checkInstallApp(String app) {
		boolean isInstalled = false;
		PackageManager pm = mActivity.getPackageManager();
		PackageInfo pi = null;
		try {
			// Any installed package yields a PackageInfo. A missing package throws
			// NameNotFoundException, which is printed, leaving pi null and the result false.
			pi = pm.getPackageInfo(app, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi != null) isInstalled = true;
		return isInstalled;
	}
	
	@Override
	public void sendAnalyticsEvent(String category, String action, String label, long value) {
		// Events are skipped without notice when no tracker was created.
		if (mTracker != null) 			
			mTracker.send(new HitBuilders.EventBuilder()
    		.setCategory(category)
    		.setAction(action)
    		.setLabel(label)
    		.setValue(value)
    		.build());			
	}
	
	@Override
	public void setAnalyticsScreen(String screenName) {
		if (mTracker != null) {
			// The screen name is stored on the tracker, so this view hit and every later hit carry
			// it until it is changed.
			mTracker.setScreenName(screenName);
			mTracker.send(new HitBuilders.AppViewBuilder().build());
		}
	}
}
