/*
 * Base for every screen. The constructor caches the GameManager's resources and data for
 * subclasses, which implement the lifecycle, input, update and draw, restore and sign-in message
 * hooks.
 */
package com.jalnoza.doodlehopper;

import com.badlogic.gdx.InputMultiplexer;

public abstract class Scene
{
	protected GameManager gm;
	protected Resources res;
	protected Data data;

	public Scene(GameManager gm)
	{
		this.gm = gm;
		res = gm.getResources();
		data = gm.getData();
	}
	
	public abstract void create();
	public abstract InputMultiplexer getMultiplexer();
	public abstract void update(float delta);
	public abstract void present(float delta);
	public abstract void restoreCompleted();
	public abstract void dispose();
	public abstract void pause();
	public abstract void resume();
	public abstract void googleMessage(int requestCode, String responseData);
}
