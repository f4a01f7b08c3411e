/*
 * Wraps a GMap with drawing and JSON file storage. Each constructor sets gmap first, then
 * createMapManager copies its size, computes how many cells fit in half the view, and collects
 * spawn cells into arrStartPos. Each frame, present draws a tiled background block around the
 * camera, then the nearby border, box and stone cells. Rows are flipped so row 0 sits at the top
 * of the world.
 */
package com.jalnoza.doodlehopper.maps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.jalnoza.doodlehopper.Dynamics;
import com.jalnoza.doodlehopper.Matic;
import com.jalnoza.doodlehopper.Resources;

import java.util.ArrayList;

public class GMapManager {
	private GMap gmap;	
	private Resources res;
	private TiledDrawable bg;	
	
	public int N_BOX_WIDTH;
	public int N_BOX_HEIGHT;
	
	public int CAMERA_N_BOX_WIDTH;
	public int CAMERA_N_BOX_HEIGHT;
	
	public ArrayList<Matic.MPointInt> arrStartPos;
		
	private int boxX, boxY;	
	
	public GMapManager(Resources res, int cntBoxWidth, int cntBoxHeight) {
		gmap = new GMap();
		gmap.setGMap(cntBoxWidth, cntBoxHeight);
		
		createMapManager(res);
	}
	
	/**
	 * openMap returns null for a missing file, and createMapManager then throws on its first gmap
	 * call.
	 */
	public GMapManager(Resources res, String map_name) {
		gmap = openMap(map_name);
		createMapManager(res);
	}
	
	/**
	 * Gives a 0x0 grid, so there are no spawn points and present draws only the background.
	 */
	public GMapManager(Resources res) {
		gmap = new GMap();
		gmap.setGMap(0, 0);
		
		createMapManager(res);
	}
	
	public void createMapManager(Resources mRes) {		
		res = mRes;	
		
		bg = new TiledDrawable(res.tBgTile);
		
		N_BOX_WIDTH = gmap.getNBoxWidth();
		N_BOX_HEIGHT = gmap.getNBoxHeight();
		
		//calculate const box
		calculateBoxCamera(1f);
		
		arrStartPos = new ArrayList<Matic.MPointInt>();
		
		// Spawn points are stored as (row, column) in row-major order.
		for (int i=0;i<N_BOX_HEIGHT;i++)
			for (int j=0;j<N_BOX_WIDTH;j++)
				if (getCellItem(i, j) == MapData.O_RESP)
					arrStartPos.add(new Matic.MPointInt(i, j));				
	}
	
	/**
	 * With scale 1, 0.5 * 1024 / 70 = 7.31 rounds up to 8 columns, and 0.5 * 600 / 70 = 4.29
	 * rounds up to 5 rows; these are the cell counts from the camera centre to each edge.
	 */
	public void calculateBoxCamera(float scale) {		
		CAMERA_N_BOX_WIDTH = (int)Math.ceil(0.5f * scale * 1024/MapData.BOX_WIDTH);
		CAMERA_N_BOX_HEIGHT = (int)Math.ceil(0.5f * scale * 600/MapData.BOX_HEIGHT);
	}
		
	public void present(SpriteBatch batch, float deltaTime, Camera camera) {		
		// With 12 rows and camera y = 100, 100 / 70 = 1 gives boxY = 12 - 1 - 1 = 10.
		boxY = N_BOX_HEIGHT - (int)(camera.position.y/MapData.BOX_HEIGHT) - 1;
		boxX = (int)(camera.position.x/MapData.BOX_WIDTH);
		
		int startI, endI, startJ, endJ;
		//box range
		if(boxY-CAMERA_N_BOX_HEIGHT>0) startI = boxY-CAMERA_N_BOX_HEIGHT; else startI = 0;
		if(boxY+CAMERA_N_BOX_HEIGHT<N_BOX_HEIGHT) endI = boxY+CAMERA_N_BOX_HEIGHT+1; else endI = N_BOX_HEIGHT;
		if(boxX-CAMERA_N_BOX_WIDTH>0) startJ = boxX-CAMERA_N_BOX_WIDTH; else startJ = 0;
		if(boxX+CAMERA_N_BOX_WIDTH<N_BOX_WIDTH) endJ = boxX+CAMERA_N_BOX_WIDTH+1; else endJ = N_BOX_WIDTH;
		
		// Moves the background start one or two cells left so that its column is even; with 8
		// camera columns, boxX = 10 gives column 0 and boxX = 11 gives column 2.
		int isOdd = 0;
		if (((boxX-CAMERA_N_BOX_WIDTH)-1)%2 == 0)
			isOdd = -1;
		else
			isOdd = -2;		
		int startX = (boxX-CAMERA_N_BOX_WIDTH + isOdd) * MapData.BOX_WIDTH;
		
		// The same even alignment vertically: boxY = 10 with 5 camera rows gives 15, which is odd,
		// so 3 is added, giving 18 and startY = (12 - 18) * 70 = -420.
		if (((boxY+CAMERA_N_BOX_HEIGHT)+2)%2 == 0)
			isOdd = 2;
		else
			isOdd = 3;		
		int startY = (N_BOX_HEIGHT - (boxY+CAMERA_N_BOX_HEIGHT + isOdd)) * MapData.BOX_HEIGHT;
		
		// Four extra cells per axis cover the alignment shift; 8 camera columns give 20 cells,
		// which is 1400 pixels.
		int widthStone = ((CAMERA_N_BOX_WIDTH) * 2 + 4) * MapData.BOX_WIDTH;
		int heightStone = ((CAMERA_N_BOX_HEIGHT) * 2 + 4) * MapData.BOX_HEIGHT;
				
		bg.draw(batch, startX, startY, widthStone, heightStone);
		
		// Empty and spawn cells draw nothing, so the background shows through.
		for (int i=startI;i<endI;i++)
			for (int j=startJ;j<endJ;j++)
				switch (getCellItem(i, j)) {
				case MapData.O_BORDER:			
					batch.draw(res.texBrickBorder, j*MapData.BOX_WIDTH, (N_BOX_HEIGHT-i-1)*MapData.BOX_HEIGHT);							
					break;
				case MapData.O_BOX:			
					batch.draw(res.texBrickBox, j*MapData.BOX_WIDTH, (N_BOX_HEIGHT-i-1)*MapData.BOX_HEIGHT);							
					break;		
				case MapData.O_STONE:
					batch.draw(res.texBrickStone, j*MapData.BOX_WIDTH, (N_BOX_HEIGHT-i-1)*MapData.BOX_HEIGHT);							
					break;	
				}
	}	
	
	public void setCellItem(int i, int j, int item){
		gmap.setCellItem(i, j, item);
	}
	
	public int getCellItem(int i, int j){
		return gmap.getCellItem(i, j);
	}
	
	
	public void drawField(){		
		for (int i = 0; i<N_BOX_HEIGHT; i++){
			System.out.print("\n");
			for (int j = 0; j<N_BOX_WIDTH; j++)
				System.out.print(gmap.getCellItem(i, j) + " ");
		}
	}
	
	/**
	 * Returns null when the file does not exist.
	 */
	public GMap openMap(String map_name) {		
		GMap tMap = null;			
			
		FileHandle handle = Gdx.files.local(MapData.PATH_MY_MAPS + map_name + ".json");
		if (handle.exists()) {		
			Json json = new Json();
			json.setOutputType(JsonWriter.OutputType.json);
					
			tMap = json.fromJson(GMap.class, handle.readString());
		}
		return tMap;
	}
	
	/**
	 * Overwrites any existing file and also logs the full JSON text.
	 */
	public void saveMap(String map_name) {
		FileHandle handle = Gdx.files.local(MapData.PATH_MY_MAPS + map_name + ".json");
		
		Json json = new Json();
		json.setOutputType(JsonWriter.OutputType.json);
		
		String data = json.prettyPrint(gmap);
   	 	Gdx.app.log(Dynamics.TAG, data);
   	 		
   	 	handle.writeString(data, false);
	}
}
