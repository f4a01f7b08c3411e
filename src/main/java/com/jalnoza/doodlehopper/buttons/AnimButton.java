/*
 * A touch button that follows one pointer at a time, switches between a normal and a pressed
 * texture, and can wobble its normal texture. Each input event is converted through ScreenManager
 * and tested against the texture box widened by four margins. A press claims the pointer in
 * lastFingerId, dragging out releases it, and lifting inside reports a click to the listener.
 * Press, drag and release sounds share one 300 ms throttle. present must run every frame, both to
 * draw and to advance the wobble that setAnim() starts.
 */
package com.jalnoza.doodlehopper.buttons;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.doodlehopper.ScreenManager;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.interfaces.IButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;

//анимированная кнопка
public class AnimButton extends InputAdapter implements IButton {
    public boolean stateUp, stateDown;
    private boolean isState = false;
    /**
     * When true, the pressed texture is drawn whatever the touch state is.
     */
    private boolean isStateShow = false;
    private boolean isAnim = false;
    private float countTime = 0;
    private int count = 0;
    /**
     * Seconds between wobble flips.
     */
    private float deltaT = 0.07f;
    private float angle = 0;
    /**
     * The pointer that currently holds the button, or -1 when it is free. A second finger cannot
     * claim the button while this is set.
     */
    private int lastFingerId = -1;
    /**
     * A pointer that is not allowed to claim the button by sliding into it. It is set from outside
     * through setFingerId.
     */
    private int fingerId = -1;
    /**
     * The time of the last sound, shared by every sound call, so at most one sound plays per
     * window.
     */
    private long saveTime = 0L;
    private final int DELTA_TIME = 300;
    private IButtonListener listener;
    private TextureAtlas.AtlasRegion button_0, button_1;
    private SoundManager.SoundName sound_1;
    private SoundManager.SoundName sound_2;
    private float posX, posY;
    /**
     * Margins that enlarge the hit area to the left, right, top and bottom of the texture.
     */
    private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;
    private float width, height;

    public AnimButton(TextureAtlas.AtlasRegion tex_0, TextureAtlas.AtlasRegion tex_1, SoundManager.SoundName sound_1, SoundManager.SoundName sound_2,
                      float startX, float startY, float deltaX0, float deltaX1, float deltaY0, float deltaY1, IButtonListener listener) {
        this.listener = listener;
        this.button_0 = tex_0;
        this.button_1 = tex_1;
        this.sound_1 = sound_1;
        this.sound_2 = sound_2;
        this.posX = startX;
        this.posY = startY;
        this.deltaX_L = deltaX0;
        this.deltaX_R = deltaX1;
        this.deltaY_T = deltaY0;
        this.deltaY_B = deltaY1;

        // The size comes from the normal texture, or else from the pressed one. If both are null
        // the size is zero and the hit area is only the margins.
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
    }

    public void setFingerId(int id) {
        fingerId = id;
    }

    /**
     * The wobble flips the angle between +5 and -5 every 0.07 s. After 15 flips, about 1.05 s, it
     * stops with the button level.
     */
    public void setAnim() {
        isAnim = true;
        countTime = 0.0f;
        deltaT = 0.07f;
        angle = 5.0f;
        count = 0;
    }


    @Override
    public void setAnim(float right, float left) {

    }

    public void animation(float deltaT) {
        countTime += deltaT;
        // countTime is reset to zero instead of having deltaT subtracted, so extra time is dropped
        // and a long frame still gives only one flip.
        if (countTime >= this.deltaT) {
            countTime = 0.0f;
            angle = -angle;
            count++;
            if (count >= 15) {
                isAnim = false;
                angle = 0.0f;
            }
        }
    }

    @Override
    public void setPosition(float startX, float startY) {
        this.posX = startX;
        this.posY = startY;
    }

    @Override
    public void present(SpriteBatch batch, float deltaTime) {
        if (isAnim) {
            animation(deltaTime);
        }
        if (!isState && !isStateShow) {
            if (button_0 != null) {
                // The texture rotates around its centre. The origin uses int halves of the region
                // size, so a region 45 wide gets an origin x of 22. The pressed texture below is
                // drawn without rotation.
                batch.draw(button_0, posX, posY,
                        button_0.getRegionWidth() / 2, button_0.getRegionHeight() / 2,
                        width, height, 1, 1, angle);
            }
        } else {
            if (button_1 != null) {
                batch.draw(button_1, posX, posY);
            }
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
        // The press counts only if no pointer holds the button. It cancels the wobble so the
        // pressed state is drawn level.
        if (contains(touthX, touthY) && lastFingerId == -1) {
            isState = true;
            isAnim = false;
            angle = 0;
            lastFingerId = pointer;
            if (sound_1 != null) {
                // Example: a press at 1000 ms plays and stores the time. A release at 1200 ms is
                // only 200 ms later, which is not over 300, so the release sound is skipped.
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
        // There are three cases. If the owning pointer is still inside, the listener gets a move.
        // If the button is free and a pointer other than fingerId slides in, that pointer claims
        // it. If the owning pointer leaves, the button is released.
        if (contains(touthX, touthY) && lastFingerId == pointer) {
            listener.onTouthMoved();
        } else if (contains(touthX, touthY) && lastFingerId == -1 && pointer != fingerId) {
            isState = true;
            isAnim = false;
            angle = 0;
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

        // Always returning false lets other input processors receive drags as well.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean fin = false;
        int touthX = ScreenManager.getScreenX(screenX);
        int touthY = ScreenManager.getScreenY(screenY);
        // The release counts only for the owning pointer and only inside the box. A pointer that
        // slid out was already released in touchDragged.
        if (contains(touthX, touthY) && lastFingerId == pointer) {
            isState = false;
            isAnim = false;
            angle = 0;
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
        // Bounds are inclusive. With posX 100, width 50, deltaX_L 10 and deltaX_R 5, x from 90 to
        // 155 is accepted. The bottom margin extends below posY and the top margin above posY plus
        // height.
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
