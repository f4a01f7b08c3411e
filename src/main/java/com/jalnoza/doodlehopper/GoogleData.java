package com.jalnoza.doodlehopper;

/**
 * Games-service state shared by the scenes, the popups and GoogleManager.
 */
public class GoogleData {
	public static boolean isSigned = false;
}
