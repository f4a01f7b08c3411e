// Stand-in for the ads plugin (com.jalnoza.pl_ads.PluginAds), which replaces the real ad network
// library. Banners are a plain "Ad" label placed in the given layout; fullscreen ads are only
// counted and logged. No network is used.
package com.jalnoza.pl_ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PluginAds {

	private static final String TAG = "PluginAds";

	public enum Market {
		GOOGLE
	}

	private final Activity activity;
	private final RelativeLayout layout;

	/** Written and read on the UI thread only. */
	private View bannerView;
	private volatile boolean bannerVisible = true;
	private volatile boolean paused;

	private String fullscreenId;
	private boolean fullscreenLoaded;
	private int fullscreenShows;

	public PluginAds(Activity activity, RelativeLayout layout, String packageName, Market market, IPluginAds listener) {
		this.activity = activity;
		this.layout = layout;
		Log.d(TAG, "created for " + packageName + " on " + market);
	}

	public void initAdBanner(String id, int pos, int x, int y, int w, int h) {
		placeBanner("banner", id, pos, x, y, w, h);
	}

	public void initAdSmartBanner(String id, int pos, int x, int y, int w, int h) {
		placeBanner("smart banner", id, pos, x, y, w, h);
	}

	public void initAdNativeExpress(String id, int pos, int x, int y, int w, int h) {
		placeBanner("native express", id, pos, x, y, w, h);
	}

	public void setPositionAd(final int pos) {
		Log.d(TAG, "setPositionAd " + pos);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerView == null)
					return;
				RelativeLayout.LayoutParams old = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
				bannerView.setLayoutParams(layoutParams(pos, old.width, old.height));
			}
		});
	}

	public void setVisibleAd(final boolean isVisible) {
		Log.d(TAG, "setVisibleAd " + isVisible);
		bannerVisible = isVisible;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerView != null)
					bannerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void closeAd() {
		Log.d(TAG, "closeAd");
		removeBanner();
	}

	public synchronized void initFullscreenAd(String id) {
		Log.d(TAG, "initFullscreenAd " + id);
		fullscreenId = id;
		fullscreenLoaded = false;
	}

	public synchronized void loadFullscreenAd() {
		if (fullscreenId == null) {
			Log.d(TAG, "loadFullscreenAd: not initialised, nothing loaded");
			return;
		}
		fullscreenLoaded = true;
		Log.d(TAG, "loadFullscreenAd: loaded " + fullscreenId);
	}

	public synchronized void showFullscreenAd() {
		if (!fullscreenLoaded) {
			Log.d(TAG, "showFullscreenAd: nothing loaded, not shown");
			return;
		}
		fullscreenLoaded = false;
		fullscreenShows++;
		Log.d(TAG, "showFullscreenAd: shown " + fullscreenId);
	}

	public void pauseAd() {
		Log.d(TAG, "pauseAd");
		paused = true;
	}

	public void resumeAd() {
		Log.d(TAG, "resumeAd");
		paused = false;
	}

	public void destroyAd() {
		Log.d(TAG, "destroyAd");
		synchronized (this) {
			fullscreenLoaded = false;
		}
		removeBanner();
	}

	/** For tests: the banner view currently in the layout, or null. Read it on the UI thread. */
	public View getBannerView() {
		return bannerView;
	}

	/** For tests: how many fullscreen ads have been shown. */
	public synchronized int getFullscreenShows() {
		return fullscreenShows;
	}

	/** For tests: true between pauseAd and resumeAd. */
	public boolean isPaused() {
		return paused;
	}

	/** The view rectangle x, y, w, h is only logged: the position code decides where the banner sits. */
	private void placeBanner(String kind, String id, final int pos, int x, int y, int w, int h) {
		Log.d(TAG, "init " + kind + " " + id + " pos=" + pos + " x=" + x + " y=" + y + " w=" + w + " h=" + h);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerView != null)
					layout.removeView(bannerView);
				TextView view = new TextView(activity);
				view.setText("Ad");
				view.setTextColor(Color.WHITE);
				view.setBackgroundColor(Color.DKGRAY);
				view.setGravity(Gravity.CENTER);
				view.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
				// A standard 320x50 dp banner; the given rectangle is the game's view, not the ad's size.
				float density = activity.getResources().getDisplayMetrics().density;
				layout.addView(view, layoutParams(pos, (int) (320 * density), (int) (50 * density)));
				bannerView = view;
			}
		});
	}

	private void removeBanner() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerView != null) {
					layout.removeView(bannerView);
					bannerView = null;
				}
			}
		});
	}

	/** Position codes: 0 bottom-left, 1 bottom-center, 2 bottom-right, 3 top-left, 4 top-center, 5 top-right. */
	private static RelativeLayout.LayoutParams layoutParams(int pos, int w, int h) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
		if (pos < 0 || pos > 5) {
			Log.d(TAG, "unknown position " + pos + ", using bottom-center");
			pos = 1;
		}
		params.addRule(pos < 3 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
		switch (pos % 3) {
			case 0:
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				break;
			case 1:
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				break;
			default:
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				break;
		}
		return params;
	}
}
