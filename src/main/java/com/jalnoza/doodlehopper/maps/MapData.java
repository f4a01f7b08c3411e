/*
 * Shared cell codes, the 70-pixel cell size used to convert between grid and world coordinates,
 * and the local folder for map files.
 */
package com.jalnoza.doodlehopper.maps;

public final class MapData {
	//bricks	
	public static final int O_NONE = 0;
	public static final int O_RESP = 1;
	public static final int O_STONE = 5;	
	public static final int O_BORDER = 6;	
	public static final int O_BOX = 7;	
	
	public static final int BOX_WIDTH = 70;
	public static final int BOX_HEIGHT = 70;
	
	//My maps
	public static final String PATH_MY_MAPS = "maps/";	
}
