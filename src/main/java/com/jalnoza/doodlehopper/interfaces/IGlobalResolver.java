package com.jalnoza.doodlehopper.interfaces;

import com.badlogic.gdx.graphics.Pixmap;

// interface for method "IGlobalResolver"

public interface IGlobalResolver {
					
	// ads message
	void adsMessage(int event, String message);
	
	// google message
	void googleMessage(int event, String message);
	
	// global message
	void globalMessage(String message);

	// google message data
	void googleMessageData(int event, byte[] data);	

	// on pause
	void onPause();
	
	// set image from web
	void setWebImage(Pixmap bmp);
		
	/**
	 * Called when the host app is destroyed; release anything still held here.
	 */
	void onDestroy();
}
