/*
 * Turns touches on a four-way pad, and on Desktop the arrow and WASD keys, into a current
 * direction held in the public key, dir and angle fields. Touch handlers convert the screen point,
 * ask contains which of four triangles around the pad centre holds it, and then copy the candidate
 * keyNew/dirNew into key/dir. Only one pointer, kept in lastFingerId, owns the pad at a time.
 * present draws the pad rotated by angle and, on Desktop, overwrites the touch result from the
 * keyboard every frame.
 */
package com.jalnoza.doodlehopper.objects;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalnoza.doodlehopper.GameManager;
import com.jalnoza.doodlehopper.Matic;
import com.jalnoza.doodlehopper.Matic.MPoint;
import com.jalnoza.doodlehopper.ScreenManager;

public class Joystick extends InputAdapter {
    public enum Key {LEFT, RIGHT, UP, DOWN}

    private boolean isState;
    /**
     * Pointer that owns the pad, or -1 when free; other fingers are ignored while it is set.
     */
    private int lastFingerId;
    private int N_CPOINT;
    private final float SIZE_J;
    private final float SIZE_S;
    private float radiusState;
    private float sizeState;
    private final boolean drawDebug;
    private AtlasRegion texButton_0;
    private AtlasRegion texButton_1;
    private ShapeRenderer shapeRenderer;
    /**
     * Rotation in degrees for the drawn texture: 315 up, 225 right, 135 down, 45 left; it keeps
     * its last value after release.
     */
    public int angle;
    public Key key;
    public Key keyNew;
    private float posX;
    private float posY;
    private MPoint[] cPoint;
    private MPoint touchXY;
    public boolean stateDown;
    public boolean stateUp;
    /**
     * Direction code paired with key: 1 up, 2 right, 3 down, 4 left, 0 none; dirNew is the
     * candidate written by contains.
     */
    public int dir;
    public int dirNew;

    private ApplicationType appType;

    public Joystick(GameManager gm, AtlasRegion tex_0, AtlasRegion tex_1, float startX, float startY, float delta) {
        isState = false;
        lastFingerId = -1;
        N_CPOINT = 5;
        SIZE_J = 2.1f;
        SIZE_S = 1.0f / 4;
        radiusState = 30;
        sizeState = 200;
        drawDebug = false;

        texButton_0 = tex_0;
        texButton_1 = tex_1;
        angle = 45;
        // tempf is the 256-pixel texture size in units of f = ppcX * 600 / svH; the pad size is
        // the average of tempf and SIZE_J when tempf is larger, else SIZE_J, converted back by f.
        // E.g. f = 100 gives tempf 2.56, size (2.1 + 2.56) / 2 * 100 = 233 and radiusState 0.25 *
        // 100 = 25.
        float tempf = 256f / (Gdx.graphics.getPpcX() * (600f / ScreenManager.svH));
        sizeState = (tempf > SIZE_J ? (SIZE_J + tempf) / 2 : SIZE_J) * Gdx.graphics.getPpcX() * (600f / ScreenManager.svH);
        radiusState = SIZE_S * Gdx.graphics.getPpcX() * (600f / ScreenManager.svH);

        posX = sizeState / 2 + startX;
        posY = sizeState / 2 + startY;

        // Centre plus the corners of a square of half-side delta, clockwise from the +x/+y side's
        // left corner; each neighbouring corner pair with the centre forms one direction triangle,
        // so the hit area follows delta, not the drawn size.
        cPoint = new MPoint[N_CPOINT];
        cPoint[0] = new MPoint(posX, posY);
        cPoint[1] = new MPoint(posX - delta, posY + delta);
        cPoint[2] = new MPoint(posX + delta, posY + delta);
        cPoint[3] = new MPoint(posX + delta, posY - delta);
        cPoint[4] = new MPoint(posX - delta, posY - delta);

        touchXY = new MPoint(0, 0);
        appType = Gdx.app.getType();
    }

    public void present(SpriteBatch batch, float deltaTime, Camera camera) {
        if (isState) {
            batch.draw(texButton_1, posX - sizeState / 2, posY - sizeState / 2, sizeState / 2, sizeState / 2, sizeState, sizeState, 1f, 1f, angle);
        } else {
            batch.draw(texButton_0, posX - sizeState / 2, posY - sizeState / 2, sizeState / 2, sizeState / 2, sizeState, sizeState, 1f, 1f, angle);
        }

        // Polled every frame, so with no key down it clears key and dir even while a finger holds
        // the pad; the check order gives up priority over right, down and left.
        if (appType == ApplicationType.Desktop) {
            if (Gdx.input.isKeyPressed(Keys.UP) || Gdx.input.isKeyPressed(Keys.W)) {
                isState = true;
                key = Key.UP;
                angle = 315;
                dir = 1;
            } else if (Gdx.input.isKeyPressed(Keys.RIGHT) || Gdx.input.isKeyPressed(Keys.D)) {
                isState = true;
                key = Key.RIGHT;
                angle = 225;
                dir = 2;
            } else if (Gdx.input.isKeyPressed(Keys.DOWN) || Gdx.input.isKeyPressed(Keys.S)) {
                isState = true;
                key = Key.DOWN;
                angle = 135;
                dir = 3;
            } else if (Gdx.input.isKeyPressed(Keys.LEFT) || Gdx.input.isKeyPressed(Keys.A)) {
                isState = true;
                key = Key.LEFT;
                angle = 45;
                dir = 4;
            } else {
                isState = false;
                key = null;
                dir = 0;
            }
        }

    }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        int touthX = ScreenManager.getScreenX(screenX);
        int touthY = ScreenManager.getScreenY(screenY);
        // A second finger fails the owner test first, so contains never runs for it and cannot
        // change angle or keyNew.
        if (lastFingerId == -1 && contains(touthX, touthY)) {
            isState = true;
            lastFingerId = pointer;

            key = keyNew;
            dir = dirNew;
        }
        // Returning false lets other input processors receive the same event.
        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        int touthX = ScreenManager.getScreenX(screenX);
        int touthY = ScreenManager.getScreenY(screenY);
        // The owning finger sliding between triangles updates the direction, a finger sliding onto
        // a free pad claims it, and the owning finger leaving the square or entering the dead zone
        // releases it.
        if (lastFingerId == pointer && contains(touthX, touthY)) {
            key = keyNew;
            dir = dirNew;
        } else if (lastFingerId == -1 && contains(touthX, touthY)) {
            isState = true;
            lastFingerId = pointer;

            key = keyNew;
            dir = dirNew;
        } else if (lastFingerId == pointer && !contains(touthX, touthY)) {
            isState = false;
            lastFingerId = -1;
            key = null;
            keyNew = null;
            dir = 0;
        }
        return false;
    }

    /**
     * The pad is released when the owning finger lifts, wherever it is.
     */
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (lastFingerId == pointer) {
            isState = false;
            lastFingerId = -1;
            key = null;
            keyNew = null;
            dir = 0;
        }
        return false;
    }

    public boolean contains(int touthX, int touthY) {
        boolean result = false;
        touchXY.setPoint(touthX, touthY);
        // the centre of the pad is a dead zone
        if (Matic.length(touchXY.x, touchXY.y, posX, posY) < radiusState);
        else if (Matic.pointInPoly(touchXY, cPoint[0], cPoint[1], cPoint[2])) {
            keyNew = Key.UP;
            angle = 315;
            dirNew = 1;
            result = true;
        } else if (Matic.pointInPoly(touchXY, cPoint[0], cPoint[2], cPoint[3])) {
            keyNew = Key.RIGHT;
            angle = 225;
            dirNew = 2;
            result = true;
        } else if (Matic.pointInPoly(touchXY, cPoint[0], cPoint[3], cPoint[4])) {
            keyNew = Key.DOWN;
            angle = 135;
            dirNew = 3;
            result = true;
        } else if (Matic.pointInPoly(touchXY, cPoint[0], cPoint[4], cPoint[1])) {
            keyNew = Key.LEFT;
            angle = 45;
            dirNew = 4;
            result = true;
        }
        return result;
    }

    public boolean getState() {
        return isState;
    }
}
