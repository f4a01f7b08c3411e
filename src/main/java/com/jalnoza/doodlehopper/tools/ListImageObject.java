/*
 * A list entry drawn as an image, swapped for a second image while active. It has a rectangle hit
 * area centred on its position. select stores nothing and isSelect always returns false, so only
 * setActive changes what is drawn.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.doodlehopper.interfaces.IListObject;

public class ListImageObject implements IListObject{
	
	public TextureAtlas.AtlasRegion image, imageSelect;
	
	private float posX, posY;
	private Rectangle bounds;
	
	private boolean active = false;
	private boolean drawDebug = false;
	private ShapeRenderer shapeRenderer;
	
	public ListImageObject(TextureAtlas.AtlasRegion image, TextureAtlas.AtlasRegion imageSelect, float startX, float startY, float width, float height) {
		this.image = image;
		this.imageSelect = imageSelect;
		
		this.posX = startX;
		this.posY = startY;
		
		// The hit area is centred on the start point; example: startX 100 with width 40 gives x
		// 80.
		bounds = new Rectangle(startX - width/2, startY - height/2, width, height);
		if (drawDebug)
			shapeRenderer = new ShapeRenderer();
	}
	

	@Override
	public void present(SpriteBatch batch, float deltaTime) {
		// Both images are centred using the first image's region width and original height.
		if (!active)
			batch.draw(image, posX - image.getRegionWidth()/2, posY - image.originalHeight/2);
		else
			batch.draw(imageSelect, posX - image.getRegionWidth()/2, posY - image.originalHeight/2);
		// shapeRenderer exists only if drawDebug was true at construction. The batch is paused so
		// the outline draws with the same projection.
		if (drawDebug) {
			batch.end();
			shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.setColor(0, 0.7f, 0, 1);
			shapeRenderer.box(bounds.x, bounds.y, 0, bounds.width, bounds.height, 0);
			shapeRenderer.end();
			batch.begin();
		}
	}

	@Override
	public void setPosition(float x, float y) {
		posX = x;
		posY = y;
		// Only moves the hit area; its size stays as given at construction.
		bounds.setX(x - bounds.width/2);
		bounds.setY(y - bounds.height/2);
	}

	@Override
	public boolean contains(float touthX, float touthY) {
		return bounds.contains(touthX, touthY);
	}

	@Override
	public void select(boolean select) {
		
	}

	@Override
	public boolean isSelect() {
		return false;
	}

	@Override
	public void setActive(boolean active) {
		this.active = active;
	}
}
