/*
 * Holds the app's package name, log tag and version string as constants. It also holds two store
 * links, for rating the app and for listing the publisher's apps, which are static but not final.
 */
package com.jalnoza.doodlehopper;

public final class Dynamics {
	public static final String PACKAGE_NAME = "com.jalnoza.doodlehopper";
	public static final String TAG = "com.jalnoza.doodlehopper";
	public static final String VERSION_NUMBER = "1.0.2"; 
	
	public static String RATE_IT_URL = "market://details?id=com.jalnoza.doodlehopper";
	public static String ABOUT_URL = "market://search?q=pub:\"SAMPLESTUDIO\"";
}
