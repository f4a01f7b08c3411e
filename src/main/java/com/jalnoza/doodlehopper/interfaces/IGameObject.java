/*
 * Declares a game object with position, size, an id and two ints from getM and getN. It takes a
 * name and collision values, draws itself with a camera and reads ResponseT messages.
 */
package com.jalnoza.doodlehopper.interfaces;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnoza.doodlehopper.objects.ResponseT;

public interface IGameObject {
	
	public float getY();
	
	public float getX();
	
	public int getWidth();
	
	public int getHeight();
	
	public int getId();
	
	public int getM();
	
	public int getN();

	public void present(SpriteBatch batch, float deltaTime, Camera camera);

	public void setName(String name);
	
	public void setCollision(int m, int n);
	
	public void readMessage(ResponseT msg);
}
