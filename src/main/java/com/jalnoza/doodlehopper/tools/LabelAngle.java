/*
 * A Label drawn rotated by a fixed angle about its position point. draw must be called with the
 * batch begun, and it leaves the batch begun: it swaps in a rotated 1024×600 ortho projection,
 * draws, and then restores a plain 1024×600 ortho.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelAngle extends Label{
	private float posX;
	private float posY;
	private Matrix4 projection;
	private Vector2 tmpVector1 = new Vector2();
	private float angle;
	
	public LabelAngle(CharSequence text, LabelStyle style, float angle) {
		super(text, style);
		this.angle = angle;
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		this.posX = x;
		this.posY = y;
	}
	
	public void update(float deltaTime) {

	}
	
	public void draw(SpriteBatch batch, float deltaTime) {
		update(deltaTime);
		
		batch.end();
		tmpVector1.set(posX, posY);
		// The batch is ended first because its projection takes effect at begin. Translating,
		// rotating, then translating back turns the label about (posX, posY) rather than the
		// origin; the angle is in degrees.
		projection= batch.getProjectionMatrix();
		projection.setToOrtho2D(0, 0, 1024, 600);
					
		projection.translate(tmpVector1.x, tmpVector1.y, 0);
		projection.rotate(0, 0, 1, angle);
		projection.translate(-tmpVector1.x, -tmpVector1.y, 0);

		batch.begin();
		super.draw(batch, 1);
		batch.end();
		// Restores a plain 1024×600 projection, not necessarily the one the batch had before.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 1024, 600);
		batch.begin();
		
	}
}
