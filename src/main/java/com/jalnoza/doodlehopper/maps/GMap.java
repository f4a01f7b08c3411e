/*
 * Keeps a grid of Cells indexed [row][column] whose size and contents come from setGMap. There
 * every cell starts empty, the outer ring becomes border cells, and the cells diagonally inside
 * the four corners become spawn cells. After only the no-argument constructor, Field is null and
 * cell access throws, while the size getters return 16 and 12.
 */
package com.jalnoza.doodlehopper.maps;

import com.jalnoza.doodlehopper.Resources;

public class GMap {
	private int N_BOX_WIDTH = 16;
	private int N_BOX_HEIGHT = 12;
	
	private Cell Field[][];
	
	public GMap(){}
	
	public GMap(Resources res) {}
	
	public void setGMap(int cntBoxWidth, int cntBoxHeight){
		N_BOX_WIDTH = cntBoxWidth;
		N_BOX_HEIGHT = cntBoxHeight;
				
		Field = new Cell[N_BOX_HEIGHT][N_BOX_WIDTH];		
		
		for (int i = 0; i<N_BOX_HEIGHT; i++)
			for (int j = 0; j<N_BOX_WIDTH; j++)
				Field[i][j] = new Cell(MapData.O_NONE);
		
		for (int j = 0; j<N_BOX_WIDTH; j++) {
			Field[0][j] = new Cell(MapData.O_BORDER);
			Field[N_BOX_HEIGHT-1][j] = new Cell(MapData.O_BORDER);
		}
		
		for (int i = 0; i<N_BOX_HEIGHT; i++) {
			Field[i][0] = new Cell(MapData.O_BORDER);
			Field[i][N_BOX_WIDTH-1] = new Cell(MapData.O_BORDER);
		}
		
		// A 0x0 grid has no row 1, so spawn cells are placed only when both sizes are non-zero.
		if (cntBoxWidth != 0 & cntBoxHeight !=0) {
			Field[1][1] = new Cell(MapData.O_RESP);
			Field[1][N_BOX_WIDTH-2] = new Cell(MapData.O_RESP);
			Field[N_BOX_HEIGHT-2][1] = new Cell(MapData.O_RESP);
			Field[N_BOX_HEIGHT-2][N_BOX_WIDTH-2] = new Cell(MapData.O_RESP);
		}
	}
	
	public void setCellItem(int i, int j, int item){
		Field[i][j].setItem(item);
	}
	
	public int getCellItem(int i, int j){
		return Field[i][j].getItem();
	}
	
	public int getNBoxWidth(){
		return N_BOX_WIDTH;
	}
	
	public int getNBoxHeight(){
		return N_BOX_HEIGHT;
	}
}
