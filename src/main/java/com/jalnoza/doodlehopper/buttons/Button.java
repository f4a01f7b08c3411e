/*
 * A touch button with the same single-pointer press, slide and release handling and the same sound
 * throttle as the animated button, but without any wobble. It draws a normal or a pressed texture
 * at its lower-left position, and isNotOwer can hide both while hit testing and listener calls
 * keep working. When drawDebug is on, present also outlines the exact hit area in red on top of
 * the caller's batch.
 */
package com.jalnoza.doodlehopper.buttons;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalnoza.doodlehopper.ScreenManager;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.interfaces.IButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;

//кнопка
public class Button extends InputAdapter implements IButton {
    public boolean stateUp, stateDown;

    private boolean isState = false;
    private boolean isStateShow = false;
    private int lastFingerId = -1;
    /**
     * A pointer that may not claim the button by sliding into it, while a direct touchDown from
     * that pointer can still claim it.
     */
    private int fingerId = -1;
    private long saveTime = 0L;
    /**
     * Minimum gap in milliseconds between sounds from any of the touch handlers.
     */
    private final int DELTA_TIME = 300;
    /**
     * shapeRenderer is created only when this is true at construction time.
     */
    private boolean drawDebug = false;
    /**
     * When false, present draws neither texture, but touches are still handled.
     */
    private boolean isNotOwer = true;
    private IButtonListener listener;
    private TextureAtlas.AtlasRegion button_0, button_1;
    private SoundManager.SoundName sound_1;
    private SoundManager.SoundName sound_2;
    private ShapeRenderer shapeRenderer;
    private float posX, posY;
    private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;
    private float width, height;

    public Button(TextureAtlas.AtlasRegion tex_0, TextureAtlas.AtlasRegion tex_1, SoundManager.SoundName sound_1, SoundManager.SoundName sound_2,
                  float startX, float startY, float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B, IButtonListener listener) {
        this.listener = listener;
        this.button_0 = tex_0;
        this.button_1 = tex_1;
        this.sound_1 = sound_1;
        this.sound_2 = sound_2;
        this.posX = startX;
        this.posY = startY;
        this.deltaX_L = deltaX_L;
        this.deltaX_R = deltaX_R;
        this.deltaY_T = deltaY_T;
        this.deltaY_B = deltaY_B;

        // Both textures are assumed to share one size. With no texture at all, the hit area
        // shrinks to the margins alone.
        if (button_0 != null) {
            this.width = button_0.getRegionWidth();
            this.height = button_0.getRegionHeight();
        } else if (button_1 != null) {
            this.width = button_1.getRegionWidth();
            this.height = button_1.getRegionHeight();
        } else {
            this.width = 0;
            this.height = 0;
        }

        if (drawDebug) {
            shapeRenderer = new ShapeRenderer();
        }
    }

    public void setFingerId(int id) {
        fingerId = id;
    }

    public void setIsNotOwer(boolean b) {
        isNotOwer = b;
    }

    @Override
    public void setAnim(float right, float left) {

    }

    @Override
    public void setPosition(float startX, float startY) {
        this.posX = startX;
        this.posY = startY;
    }

    @Override
    public void present(SpriteBatch batch, float deltaTime) {

        if (!isState && !isStateShow) {
            if (isNotOwer && button_0 != null) {
                // Both textures are drawn unscaled at region size from the lower-left corner.
                batch.draw(button_0, posX, posY);
            }
        } else {
            if (isNotOwer && button_1 != null) {
                batch.draw(button_1, posX, posY);
            }
        }

        if (drawDebug) {
            // The batch is ended before ShapeRenderer draws and begun again afterwards, so the
            // caller gets back a batch in the begun state.
            batch.end();
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(1.0f, 0.0f, 0.0f, 1.0f);
            // The box matches what contains tests: the corner moves left and down by the margins,
            // and the size grows by both margins on each axis.
            shapeRenderer.box(posX - deltaX_L, posY - deltaY_B, 0, width + deltaX_L + deltaX_R, height + deltaY_T + deltaY_B, 0);
            shapeRenderer.end();
            batch.begin();
        }
    }

    @Override
    public InputAdapter getInputAdapter() {
        return this;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        boolean fin = false;
        int touthX = ScreenManager.getScreenX(screenX);
        int touthY = ScreenManager.getScreenY(screenY);
        // A free button is claimed by the first pointer to press inside it. The claim returns
        // true, so later input processors do not get this press.
        if (contains(touthX, touthY) && lastFingerId == -1) {
            isState = true;
            lastFingerId = pointer;
            if (sound_1 != null) {
                if (System.currentTimeMillis() - saveTime > DELTA_TIME) {
                    SoundManager.play(sound_1);
                    saveTime = System.currentTimeMillis();
                }
            }
            listener.onTouthDown();
            fin = true;
        }
        return fin;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        int touthX = ScreenManager.getScreenX(screenX);
        int touthY = ScreenManager.getScreenY(screenY);
        if (contains(touthX, touthY) && lastFingerId == pointer) {
            listener.onTouthMoved();
        } else if (contains(touthX, touthY) && lastFingerId == -1 && pointer != fingerId) {
            isState = true;
            lastFingerId = pointer;
            if (sound_1 != null) {
                if (System.currentTimeMillis() - saveTime > DELTA_TIME) {
                    SoundManager.play(sound_1);
                    saveTime = System.currentTimeMillis();
                }
            }
            listener.onState();
        } else if (!contains(touthX, touthY) && lastFingerId == pointer) {
            isState = false;
            lastFingerId = -1;
            if (sound_1 != null) {
                if (System.currentTimeMillis() - saveTime > DELTA_TIME) {
                    SoundManager.play(sound_1);
                    saveTime = System.currentTimeMillis();
                }
            }
            listener.offState();
        }

        // Drags are never consumed.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean fin = false;
        int touthX = ScreenManager.getScreenX(screenX);
        int touthY = ScreenManager.getScreenY(screenY);
        // Lifting inside is the only path to onTouthUp, and it uses the release sound sound_2.
        if (contains(touthX, touthY) && lastFingerId == pointer) {
            isState = false;
            lastFingerId = -1;
            if (sound_2 != null) {
                if (System.currentTimeMillis() - saveTime > DELTA_TIME) {
                    SoundManager.play(sound_2);
                    saveTime = System.currentTimeMillis();
                }
            }
            listener.onTouthUp();
            fin = true;
        }
        return fin;
    }

    public boolean contains(int touthX, int touthY) {
        // Example: with posY 200, height 40, deltaY_B 8 and deltaY_T 12, y from 192 to 252 is
        // accepted.
        if (touthX >= posX - deltaX_L && touthX <= posX + deltaX_R + width
                && touthY >= posY - deltaY_B && touthY <= posY + deltaY_T + height
                ) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setState(boolean b) {
        // This sets the pressed look directly and leaves lastFingerId unchanged.
        isState = b;
    }

    public boolean getState() {
        return isState;
    }

    public void setStateShow(boolean b) {
        isStateShow = b;
    }

    public boolean getStateShow() {
        return isStateShow;
    }
}
