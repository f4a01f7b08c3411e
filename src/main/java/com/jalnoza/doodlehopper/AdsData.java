/*
 * Shared integer codes and mutable flags for ad handling. It holds six banner position codes (0 to
 * 5), ad command codes from 6 to 16 that skip 13, and two house-ad status codes. It also holds
 * three static fields that start as false, false and an empty string.
 */
package com.jalnoza.doodlehopper;

public final class AdsData {

	public static final int ADS_POS_BOTTOM_LEFT = 0;
	public static final int ADS_POS_BOTTOM_CENTER = 1;
	public static final int ADS_POS_BOTTOM_RIGHT = 2;
	public static final int ADS_POS_TOP_LEFT = 3;
	public static final int ADS_POS_TOP_CENTER = 4;
	public static final int ADS_POS_TOP_RIGHT = 5;
	
	public static final int AD_VISIBLE_OFF = 6;
	public static final int AD_VISIBLE_ON = 7;
	public static final int AD_BANNER_INIT = 8;
	public static final int AD_FULLSCREEN_INIT = 9;
	public static final int AD_FULLSCREEN_REQUEST = 10;
	public static final int AD_FULLSCREEN_SHOW = 11;
	public static final int AD_CLOSE = 12;
	public static final int AD_ADD_BANNER_TO_LAYOUT = 14;
	public static final int AD_BANNER_REQUEST = 15;
	public static final int AD_SET_LAYOUT_PARAMS = 16;
	
	public static final int HOUSE_ADS_OK = 100;
	public static final int HOUSE_ADS_BAD_IMAGE = 101;
	
	/**
	 * These are public, non-final statics, so there is one copy for the whole process and any
	 * caller can overwrite it at runtime.
	 */
	public static boolean IS_HOUSE_ADS = false;
	public static boolean IS_BAD_IMAGE = false;
	public static String ADS_APP_PACKAGE = "";
}
