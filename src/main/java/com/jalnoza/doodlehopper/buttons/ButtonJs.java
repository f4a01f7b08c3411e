/*
 * A button placed by its centre instead of its corner, with the same single-pointer claim and
 * release logic as the other buttons but no sounds and no fingerId exclusion. The constructor
 * subtracts half the texture size from the start point, present draws the pressed texture while
 * isState is set, and the touch handlers switch isState and call the listener. Every handler
 * returns false, so touches always pass on to the next input processors.
 */
package com.jalnoza.doodlehopper.buttons;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalnoza.doodlehopper.GameManager;
import com.jalnoza.doodlehopper.ScreenManager;
import com.jalnoza.doodlehopper.interfaces.IButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;

//кнопка, центрируемая по стартовым координатам
public class ButtonJs extends InputAdapter implements IButton {
    private ShapeRenderer shapeRenderer;
    public boolean stateUp, stateDown;
    private boolean isState = false;
    private int lastFingerId = -1;
    /**
     * shapeRenderer is never created or used in this class.
     */
    public final boolean drawDebug = false;
    private IButtonListener listener;
    private TextureAtlas.AtlasRegion button_0, button_1;
    private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;
    private float width, height;
    private float posX, posY;

    public ButtonJs(GameManager gameManager, TextureAtlas.AtlasRegion tex_0, TextureAtlas.AtlasRegion tex_1, float startX, float startY, float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B, IButtonListener listener) {
        this.listener = listener;
        this.button_0 = tex_0;
        this.button_1 = tex_1;
        this.deltaX_L = deltaX_L;
        this.deltaX_R = deltaX_R;
        this.deltaY_T = deltaY_T;
        this.deltaY_B = deltaY_B;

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

        // Example: startX 200 with a width of 80 gives posX 160, so the texture is centred on 200.
        this.posX = startX - width / 2;
        this.posY = startY - height / 2;
    }

    @Override
    public void setAnim(float right, float left) {

    }

    @Override
    public void setPosition(float startX, float startY) {
        // Unlike the constructor, this takes a lower-left corner with no centring.
        this.posX = startX;
        this.posY = startY;
    }

    @Override
    public void present(SpriteBatch batch, float deltaTime) {
        if (isState) {
            if (button_1 != null)
                batch.draw(button_1, posX, posY);
        } else {
            if (button_0 != null)
                batch.draw(button_0, posX, posY);
        }
    }

    @Override
    public InputAdapter getInputAdapter() {
        return this;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        int touthX = ScreenManager.getScreenX(screenX);
        int touthY = ScreenManager.getScreenY(screenY);
        // The claim returns false, so other processors, including overlapping buttons, still
        // receive the same touch.
        if (lastFingerId == -1 && contains(touthX, touthY)) {
            isState = true;
            lastFingerId = pointer;
            listener.onTouthDown();
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        int touthX = ScreenManager.getScreenX(screenX);
        int touthY = ScreenManager.getScreenY(screenY);
        if (lastFingerId == pointer && contains(touthX, touthY)) {
            listener.onTouthMoved();
        } else if (lastFingerId == -1 && contains(touthX, touthY)) {
            isState = true;
            lastFingerId = pointer;
            listener.onTouthMoved();
        } else if (lastFingerId == pointer && !contains(touthX, touthY)) {
            isState = false;
            lastFingerId = -1;
            listener.offState();
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int touthX = ScreenManager.getScreenX(screenX);
        int touthY = ScreenManager.getScreenY(screenY);
        // A lift outside the box or by a different pointer leaves the state unchanged.
        if (lastFingerId == pointer && contains(touthX, touthY)) {
            isState = false;
            lastFingerId = -1;
            listener.onTouthUp();
        }
        return false;
    }

    public boolean contains(int touthX, int touthY) {
        // This is the same inclusive box as in the other buttons, widened by the four margins.
        return touthX >= posX - deltaX_L && touthX <= posX + deltaX_R + width &&
                touthY >= posY - deltaY_B && touthY <= posY + deltaY_T + height;
    }

    public boolean getState() {
        return isState;
    }

    @Override
    public void setState(boolean b) {

    }
}
