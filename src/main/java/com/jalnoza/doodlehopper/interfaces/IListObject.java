package com.jalnoza.doodlehopper.interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// interface for IteratorList object
// receive input from the user
public interface IListObject {
	
	/**
	 * Item of a scrolling list; contains is the hit test used for selection.
	 */
	boolean contains(float x, float y);
	
	void present(SpriteBatch batch, float deltaTime);
	
	void select(boolean state);
	
	boolean isSelect();
	
	void setPosition(float startX, float startY);
	
	void setActive(boolean state);
}
