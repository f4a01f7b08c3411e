/*
 * Static block drawn from one texture region at a fixed position and sized from that region.
 * present draws it only while state is true and the block overlaps the view around the camera;
 * dispose clears state so it stops drawing. The IGameObject identity and collision methods do
 * nothing or return 0.
 */
package com.jalnoza.doodlehopper.objects;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalnoza.doodlehopper.interfaces.IGameObject;

public class Stone implements IGameObject {
    private ShapeRenderer shapeRenderer;

    private TextureAtlas.AtlasRegion texBox;

    private float posX;
    private float posY;
    private int width;
    private int height;
    /**
     * Active flag set by the constructor, read by present and getState, and cleared only by
     * dispose.
     */
    private boolean state;

    public final boolean drawDebug;

    public Stone(TextureAtlas.AtlasRegion tex, float startPosX, float startPosY, boolean startState) {
        drawDebug = false;

        texBox = tex;
        posX = startPosX;
        posY = startPosY;
        width = texBox.getRegionWidth();
        height = texBox.getRegionHeight();
        state = startState;
    }

    public void update(float dt) {

    }

    public void present(SpriteBatch batch, float deltaTime, Camera camera) {
        // The camera is dereferenced only when state is true, so an inactive stone accepts a null
        // camera.
        if (state) {
            if (containsCamera(camera.position.x, camera.position.y)) {
                batch.draw(texBox, posX, posY, width / 2, height / 2, width, height, 1f, 1f, 0f);
            }
        }
    }

    // true when the stone overlaps the 1024x600 view around the camera
    public boolean containsCamera(float cameraX, float cameraY) {
        // Comparisons are strict: a stone at posX 0 with width 48 and the camera at x 560 has its
        // right edge 48 equal to the view's left edge 560 - 512 = 48, so it is not drawn.
        if (posX + width > cameraX - 512f && posX < cameraX + 512f &&
                posY + height > cameraY - 300f && posY < cameraY + 300f) {
            return true;
        }
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    public float getX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getN() {
        return 0;
    }

    public int getM() {
        return 0;
    }

    public boolean getState() {
        return state;
    }

    public void dispose() {
        state = false;
    }

    @Override
    public void setCollision(int id, int num) {

    }

    @Override
    public void readMessage(ResponseT response) {

    }

    @Override
    public void setName(String playerName) {

    }
}
