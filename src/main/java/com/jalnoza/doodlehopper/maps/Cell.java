/*
 * Holds one map cell's item code, which is MapData.O_NONE unless a code is given.
 */
package com.jalnoza.doodlehopper.maps;

public class Cell {
	private int ITEM = MapData.O_NONE;
	
	public Cell(){}
	
	public Cell(int item){
		ITEM = item;
	}
	
	public void setItem(int item){
		ITEM = item;
	}
	
	public int getItem(){
		return ITEM;
	}
}
