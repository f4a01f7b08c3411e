/*
 * Adapts the game's IAdsResolver calls onto a single PluginAds instance, forwarding each banner,
 * smart banner, native express, fullscreen, position, visibility and close request with its
 * arguments unchanged. The owning activity must pass its pause, resume and destroy events through
 * onPause, onResume and onDestroy so the plugin's ads follow the activity lifecycle.
 */
package com.jalnoza.doodlehopper;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.jalnoza.doodlehopper.interfaces.IAdsResolver;
import com.jalnoza.pl_ads.IPluginAds;
import com.jalnoza.pl_ads.PluginAds;

public class AdsResolver implements IAdsResolver{

	private PluginAds mPluginAds;
	
	public AdsResolver(Activity context, RelativeLayout layout) 
	{
		// The plugin is built for the Google market with the app's package name. The house-ad
		// callback has an empty body, so any app name the plugin passes back is ignored.
		mPluginAds = new PluginAds(context, layout, Dynamics.PACKAGE_NAME, PluginAds.Market.GOOGLE, new IPluginAds() {
			
			@Override
			public void setHouseAds(String app) {
			}
		});
	}

	public void onPause() {
		mPluginAds.pauseAd();
	}
	
	public void onResume() {
		mPluginAds.resumeAd();
	}
	
	/**
	 * It is protected, yet AndroidActivity can call it because both classes share a package.
	 */
	protected void onDestroy() {
		mPluginAds.destroyAd();
	}

	@Override
	public void initAdBanner(String adBannerId, int pos, int svX, int svY, int svW, int svH) {
		mPluginAds.initAdBanner(adBannerId, pos, svX, svY, svW, svH);
	}
	@Override
	public void initAdSmartBanner(String adBannerId, int pos, int svX, int svY, int svW, int svH) {
		mPluginAds.initAdSmartBanner(adBannerId, pos, svX, svY, svW, svH);
	}
	@Override
	public void initAdNativeExpress(String adNativeExpressId, int pos, int svX, int svY, int svW, int svH) {
		mPluginAds.initAdNativeExpress(adNativeExpressId, pos, svX, svY, svW, svH);
	}
	@Override
	public void setPositionAd(int pos) {
		mPluginAds.setPositionAd(pos);
	}
	@Override
	public void setVisibleAd(boolean isVisible) {
		mPluginAds.setVisibleAd(isVisible);
	}
	@Override
	public void closeAd() {
		mPluginAds.closeAd();
	}
	@Override
	public void initFullscreenAd(String adFullscreenId) {
		mPluginAds.initFullscreenAd(adFullscreenId);
	}
	
	@Override
	public void showFullscreenAd() {
		mPluginAds.showFullscreenAd();
	}

	/**
	 * Loading is a separate call from showFullscreenAd, and each is forwarded independently in
	 * whatever order the caller uses.
	 */
	@Override
	public void loadFullscreenAd() {
		mPluginAds.loadFullscreenAd();
	}
}
