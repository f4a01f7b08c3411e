/*
 * A two-image button with a text caption that tracks its owning pointer the same way PopupButton
 * does, through lastFingerId and isState shared by the three touch handlers. Unlike PopupButton,
 * it plays sounds at most once per 300 ms. The constructor builds two labels from the same string,
 * one per color, and can shrink them to fit the region width. present draws button_0 with
 * textLabel_0 when idle, and button_1 with textLabel_1 while pressed or while isStateShow is set.
 * The labels store positions derived from posX/posY, so setPosition recomputes them.
 */
package com.jalnoza.doodlehopper.buttons;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.doodlehopper.ScreenManager;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.interfaces.IButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;

public class TextButton extends InputAdapter implements IButton{

	private IButtonListener listener;

	private TextureAtlas.AtlasRegion button_0, button_1;
	private SoundManager.SoundName sound_1, sound_2;
	private float posX, posY, deltaX_L, deltaX_R, deltaY_T, deltaY_B;
	/**
	 * When both regions are null the size is 1x1, which also caps fitted text at wScale units.
	 */
	private float width, height;

	private boolean isState  = false;
	private boolean isStateShow  = false;
	private int lastFingerId = -1, fingerId = -1;
	public boolean stateDown, stateUp;
	private ShapeRenderer shapeRenderer;
	private int dX, dY;
	private final int DOWN_X = 0;
	private final int DOWN_Y = 0;
	/**
	 * Pressed text is drawn at 92% of the idle scale and shifted by DOWN_X/DOWN_Y, both zero.
	 */
	private final float DOWN_SCALE = 0.92f;
	/** Text Label **/
	private Label textLabel_0;
	private Label textLabel_1;
	private float scale;
	/**
	 * Time in milliseconds of the last sound played; sounds within DELTA_TIME of it are skipped.
	 */
	private long saveTime = 0;
	private final int DELTA_TIME = 300;
	public final boolean drawDebug = false;

	public TextButton(TextureAtlas.AtlasRegion tex_0, TextureAtlas.AtlasRegion tex_1, String textSTR, BitmapFont font, float wScale, int dX, int dY, boolean stabScale, Color color0, Color color1, SoundManager.SoundName sound_1,SoundManager.SoundName sound_2, float startX, float startY,float deltaX0,float deltaX1,float deltaY0,float deltaY1, IButtonListener listener){

		this.listener = listener;
		this.button_0 = tex_0;
		this.button_1 = tex_1;
		this.sound_1 = sound_1;
		this.sound_2 = sound_2;

		this.posX = startX;
		this.posY = startY;
		this.dX = dX;
		this.dY = dY;
		this.deltaX_L = deltaX0;
		this.deltaX_R = deltaX1;
		this.deltaY_T = deltaY0;
		this.deltaY_B = deltaY1;
		if (button_0!=null){
			width = button_0.getRegionWidth();
			height = button_0.getRegionHeight();
		}else
			if (button_1!=null){
				width = button_1.getRegionWidth();
				height = button_1.getRegionHeight();
			}else{
				width = 1;
				height = 1;
			}

		/** Text Label **/
		Label.LabelStyle labelStyle_0 = new Label.LabelStyle(font,color0);
		Label.LabelStyle labelStyle_1 = new Label.LabelStyle(font,color1);
		textLabel_0 = new Label("", labelStyle_0);
		// The label is anchored at the region centre plus dX/dY. For posX 10, posY 20, a 200x80
		// region, dX 0 and dY 4, that is (110, 64).
		textLabel_0.setPosition(posX + width*0.5f + dX, posY +height*0.5f + dY);
		textLabel_0.setAlignment(Align.center,Align.center);
		textLabel_0.setFontScale(1,1);
		textLabel_0.setText(textSTR);

		textLabel_1 = new Label("", labelStyle_1);
		textLabel_1.setPosition(posX + width*0.5f + dX +DOWN_X, posY + height*0.5f + dY +DOWN_Y);
		textLabel_1.setAlignment(Align.center,Align.center);
		textLabel_1.setText(textSTR);

		// Without stabScale, wScale is used directly as the font scale.
		scale = wScale;
		if (stabScale){

			// Shrink the text so its total glyph advance fits within width * wScale
			scale = 1.0f;
			// Sums the xadvance of each character at scale 1, skipping characters with no glyph in
			// the font. Example: width 200 and wScale 0.8 give a limit of 160. Advances totalling
			// 240 give scale 160/240, about 0.667, while a total of 120 keeps scale 1.
			float sizeText = 0.0f;
			for (int i = 0; i < textLabel_0.getText().length(); i++) {
				if(textLabel_0.getStyle().font.getData().getGlyph(textLabel_0.getText().charAt(i)) != null) {
					sizeText += textLabel_0.getStyle().font.getData().getGlyph(textLabel_0.getText().charAt(i)).xadvance;
				}
			}
			if (sizeText > width*wScale) {
				scale = (width*wScale) / (sizeText);
			}

		}
		textLabel_0.setFontScale(scale,scale);
		// With scale 0.667 the pressed label uses about 0.613.
		textLabel_1.setFontScale(DOWN_SCALE*scale,DOWN_SCALE*scale);

	}

	public void setFingerId(int id){
		fingerId = id;
	}

	public void present(SpriteBatch batch, float deltaTime) {
		if (!isState && !isStateShow){
			// The caption is drawn only together with its region, so a null region hides the text
			// too.
			if (button_0!=null){
				batch.draw(button_0, posX, posY);
				textLabel_0.draw(batch,1);
			}
		}else{
			if (button_1!=null){
				batch.draw(button_1, posX, posY);
				textLabel_1.draw(batch,1);
			}
		}

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {	
		boolean result=false;
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);	
		if (contains(screenX, screenY) && lastFingerId == -1 ){
			isState = true;
			lastFingerId = pointer;
			// The sound is skipped within 300 ms of the previous one, but the listener is still
			// called.
			if (sound_1!=null && System.currentTimeMillis() - saveTime > DELTA_TIME){
				SoundManager.play(sound_1);
				saveTime = System.currentTimeMillis();
			}
			listener.onTouthDown();
			result=true;
		}
		return result;		
	}

	public boolean touchDragged (int screenX, int screenY, int pointer) {
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);
		if (contains(screenX, screenY) && lastFingerId == pointer) {
			listener.onTouthMoved();
		}else
		if (contains(screenX, screenY) && lastFingerId == -1 && pointer != fingerId) {
			isState = true;
			lastFingerId = pointer;
			if (sound_1!=null && System.currentTimeMillis() - saveTime > DELTA_TIME){
				SoundManager.play(sound_1);
				saveTime = System.currentTimeMillis();
			}
			listener.onTouthMoved();
		}else
		if (!contains(screenX, screenY) && lastFingerId == pointer) {
			isState = false;
			lastFingerId = -1;
			if (sound_1!=null && System.currentTimeMillis() - saveTime > DELTA_TIME){
				SoundManager.play(sound_1);
				saveTime = System.currentTimeMillis();
			}
			listener.offState();
		}
		return false;		
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean result=false;
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);	
		// Only the owning pointer releasing inside fires onTouthUp and returns true.
		if (contains(screenX, screenY) && lastFingerId == pointer) {

			isState = false;
			lastFingerId = -1;
			if (sound_2!=null && System.currentTimeMillis() - saveTime > DELTA_TIME){
				SoundManager.play(sound_2);
				saveTime = System.currentTimeMillis();
			}
			listener.onTouthUp();
			result=true;
		}
		return result;		
	}

	/**
	 * Example: posY 20, height 80, deltaY_B 6 and deltaY_T 4 accept y from 14 to 104.
	 */
	public boolean contains(int x, int y) {
		// Hit area is the region bounds extended by the delta margins

		return x >= this.posX - this.deltaX_L && x <= this.posX + this.deltaX_R  + this.width
				&& y >= this.posY - this.deltaY_B  && y <= this.posY + this.deltaY_T + this.height;

	}
	
	@Override
	public void setState(boolean is_state){
		this.isState = is_state;	
	}
	
	public boolean getState(){
		return isState;	
	}
	
	
	/**
	 * isStateShow forces the pressed image and label regardless of touch.
	 */
	public void setStateShow(boolean is_state){
		this.isStateShow = is_state;		
	}
	
	public boolean getStateShow(){
		return isStateShow;	
	}

	@Override
	public void setPosition(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;

		/** Label */
		textLabel_0.setPosition(posX + width*0.5f + dX, posY +height*0.5f + dY);
		textLabel_1.setPosition(posX + width*0.5f + dX +DOWN_X, posY + height*0.5f + dY +DOWN_Y);

	}

	@Override
	public void setAnim(float speed, float delta) {
		
	}

	@Override
	public InputAdapter getInputAdapter() {
		return this;
	}


}
