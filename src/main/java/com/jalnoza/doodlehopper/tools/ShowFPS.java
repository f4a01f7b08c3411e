/*
 * Draws a semi-transparent red "fps : N" label at a fixed position, reading the current frame rate
 * from libGDX on each draw call.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * class for display information about fram per second
 *
 */
public class ShowFPS {
    private Label textFps;

    public ShowFPS(BitmapFont font, float x, float y) {
        // Red at half alpha.
        Label.LabelStyle style = new Label.LabelStyle(font, new Color(
                1f,
                0f,
                0f,
                0.5f)
        );

        textFps = new Label("", style);
        textFps.setPosition(x, y);
        textFps.setAlignment(Align.left);
        textFps.setFontScale(0.9f);
        textFps.setText("fps : ");
    }

    public int getFPS() {
        return Gdx.graphics.getFramesPerSecond();
    }

    public void draw(SpriteBatch batch) {
        textFps.setText("fps : " + getFPS());
        // A parent alpha of 1 keeps the style's 0.5 alpha unchanged.
        textFps.draw(batch, 1);
    }

}
