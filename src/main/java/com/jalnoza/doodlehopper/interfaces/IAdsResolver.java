/*
 * Declares ad operations: setting up banner, smart banner and native express ads, each with an id,
 * a position code, x, y, width and height; setting up, loading and showing a fullscreen ad; and
 * changing position and visibility or closing the ad.
 */
package com.jalnoza.doodlehopper.interfaces;

public interface IAdsResolver {
	
	void initAdBanner(final String idBanner, 
			final int posBanner, 
		    final int posX, 
		    final int posY, 
		    final int width, 
		    final int height);
	
	void initAdSmartBanner(final String idSmartBanner, 
			final int posSmartBanner, 
		    final int posX, 
		    final int posY, 
		    final int width, 
		    final int height);

	void initAdNativeExpress(final String idNativeExpress, 
			 final int posNativeExpress, 
			 final int posX, 
			 final int posY, 
			 final int width, 
			 final int height);

	void initFullscreenAd(String idFull);

	void setPositionAd(int pos);

	void setVisibleAd(boolean flag);

	void loadFullscreenAd();

	void showFullscreenAd();

	void closeAd();
}
