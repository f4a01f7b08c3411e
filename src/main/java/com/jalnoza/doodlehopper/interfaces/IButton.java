package com.jalnoza.doodlehopper.interfaces;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// interface for Button
//receive input from the user and use the information internally to take action
public interface IButton {
	
	/**
	 * Called every frame; deltaTime is the time since the previous frame.
	 */
	void present(SpriteBatch batch, float deltaTime);
	
	void setPosition(float startX, float startY);
	
	void setState(boolean state);
	
	void setAnim(float animX, float animY);
	
	/**
	 * The returned adapter is what receives touch input.
	 */
	InputAdapter getInputAdapter();
}
