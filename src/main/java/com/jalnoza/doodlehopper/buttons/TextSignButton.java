/*
 * A labelled button that shows one of two texts (textIn or textOut) over a released or pressed
 * image and reports touches to an IButtonListener. Four phase flags hold the look: 1_0 and 1_1 are
 * the textIn phase released and pressed, and 2_0 and 2_1 are the textOut phase released and
 * pressed. The constructor and setState leave exactly one flag true, and each transition clears
 * one flag as it sets another. touchDown and touchDragged let a single pointer take the button,
 * touchDragged or touchUp releases it, and touches never switch between textIn and textOut; only
 * setState does.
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

//button "Text Sign" - with two texts and two images
public class TextSignButton extends InputAdapter implements IButton {
	
	public boolean stateUp;
	public boolean stateDown;
		
	/**
	 * Holds the value last passed to setState and is returned by getState.
	 */
	private boolean isState = false;
	private boolean isStateShow = false;
	/**
	 * Phase flags that present reads to pick the image and label.
	 */
	private boolean isState1_0 = false;
	private boolean isState1_1 = false;
	private boolean isState2_0 = false;
	private boolean isState2_1 = false;
	/**
	 * Pointer that currently holds the button, or -1 when it is free, so a second finger is
	 * ignored while one is pressing.
	 */
	private int lastFingerId = -1;
	
	// down coordinates
	private final int DOWN_X = 0;
	private final int DOWN_Y = 0;
	// down Scale
	private final float DOWN_SCALE = 0.96f;
	
	/**
	 * Time in ms of the last sound played, shared by sound_1 and sound_2. For example, a press at
	 * t=1000 plays sound_1, and a release at t=1200 skips sound_2 because 200 is not above
	 * DELTA_TIME.
	 */
	private long saveTime = 0;
	private final int DELTA_TIME = 300;
	public final boolean drawDebug = false;
		
	private IButtonListener listener; 
	private ShapeRenderer shapeRenderer;
	
	/**
	 * button_0 is drawn while released and button_1 while pressed; either may be null.
	 */
	private TextureAtlas.AtlasRegion button_0, button_1;
	
	private String textIn, textOut;
	private SoundManager.SoundName sound_1, sound_2;

	private float posX, posY;	
	private int dX, dY;
	private float scaleW;
	/**
	 * Margins that widen the hit box past the image on the left, right, top and bottom.
	 */
	private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;	
	private float width, height;
	/**
	 * textLabel_0 is drawn while released and textLabel_1 while pressed, at DOWN_SCALE times the
	 * size.
	 */
	private Label textLabel_0, textLabel_1;
	private float scale;
	
	// for two image
	public TextSignButton(TextureAtlas.AtlasRegion tex_0 ,TextureAtlas.AtlasRegion tex_1,
			String textIn, String textOut, BitmapFont font, float scaleW, 
			int dX, int dY,	boolean isScale,
			Color color_0, Color color_1, 
			SoundManager.SoundName sound_1, SoundManager.SoundName sound_2,
			float startX, float startY, 
			float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B,
			boolean state,
			IButtonListener listener) {
		
		this.listener = listener;		
		
		button_0 = tex_0;
		button_1 = tex_1;
			
		this.textIn = textIn;
		this.textOut = textOut;	
		this.sound_1 = sound_1;
		this.sound_2 = sound_2;

		posX = startX;
		posY = startY;
	
		this.dX = dX;
		this.dY = dY;
		
		this.scaleW = scaleW;
		
		this.deltaX_L = deltaX_L;
		this.deltaX_R = deltaX_R;
		this.deltaY_T = deltaY_T;
		this.deltaY_B = deltaY_B;
		
		// Size comes from the first non-null region; the 1x1 fallback keeps label placement and
		// the width limit in calculateScale defined.
		if (button_0 != null) {
			width = button_0.getRegionWidth();
			height = button_0.getRegionHeight();
		} else if (button_1 != null) {
			width = button_1.getRegionWidth();
			height = button_1.getRegionHeight();	
		} else {
			width = 1;
			height = 1;
		}
		
		isState1_1 = false;
		isState2_1 = false;
		
		String text;
		// state true starts in the textOut released phase, false in the textIn released phase.
		if (state) {
			isState1_0 = false;
			isState2_0 = true;
			text = textOut;
		} else {
			isState1_0 = true;
			isState2_0 = false;
			text = textIn;
		}	
		
		Label.LabelStyle style_0 = new Label.LabelStyle(font, color_0);
		Label.LabelStyle style_1 = new Label.LabelStyle(font, color_1);
		
		textLabel_0 = new Label("", style_0);
		// The label sits at the image centre shifted by dX, dY.
		textLabel_0.setPosition(posX + width*0.5f + dX, posY + height*0.5f + dY);
		textLabel_0.setAlignment(Align.center, Align.center);
		textLabel_0.setFontScale(1, 1);
		textLabel_0.setText(text);
		
		textLabel_1 = new Label("", style_1);	
		textLabel_1.setPosition(posX + width*0.5f + dX + DOWN_X, posY + height*0.5f + dY + DOWN_Y);
		textLabel_1.setAlignment(Align.center, Align.center);
		textLabel_1.setText(text);		
					
		scale = scaleW;	
		// calculateScale reads textLabel_0's text, so it has to run after setText above; without
		// isScale the font scale stays at scaleW.
		if (isScale) calculateScale();
		textLabel_0.setFontScale(scale, scale);
		textLabel_1.setFontScale(DOWN_SCALE*scale, DOWN_SCALE*scale);
	}
			
	@Override
	public void present(SpriteBatch batch, float deltaTime) {
		
		// Both phases draw the same way and differ only by their label text; a null image is
		// skipped but its label is still drawn.
		if (isState1_0) {
			if (button_0 != null) batch.draw(button_0, posX, posY);
			textLabel_0.draw(batch, 1);
		} else if (isState1_1) {
			if (button_1 != null) batch.draw(button_1, posX, posY);
			textLabel_1.draw(batch, 1);		
		} else if (isState2_0) {
			if (button_0 != null) batch.draw(button_0, posX, posY);		
			textLabel_0.draw(batch, 1);
		} else if (isState2_1) {
			if (button_1 != null) batch.draw(button_1, posX, posY);
			textLabel_1.draw(batch, 1);
		}
	}
		
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		// Touch coordinates are converted by ScreenManager before the hit test.
		int touthX = ScreenManager.getScreenX(screenX);
		int touthY = ScreenManager.getScreenY(screenY);	
		
		// Accepts the press only when no pointer holds the button already.
		if (contains(touthX, touthY) && lastFingerId == -1) {
			
			// change state
			if (isState1_0) {
				isState1_0 = false;
				isState1_1 = true;
			} else if (isState2_0) {
				isState2_0 = false;
				isState2_1 = true;
			}
			
			// remember pointer of press
			lastFingerId = pointer;
			
			// set sound	
			if (sound_1 != null && (System.currentTimeMillis() - saveTime) > DELTA_TIME) {
				SoundManager.play(sound_1);
				saveTime = System.currentTimeMillis();
			}			
			
			// callback touth down
			listener.onTouthDown();
			
			// Returning true consumes the event; a miss returns false so other processors can take
			// it.
			return true;
		} 
		
		return false;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		
		int touthX = ScreenManager.getScreenX(screenX);
		int touthY = ScreenManager.getScreenY(screenY);	
		
		// Three cases. The holding pointer moves inside. A free pointer slides onto the button and
		// takes it, calling onState. The holding pointer leaves, which releases the button and
		// calls offState, never onTouthUp. The method always returns false, so drags keep
		// propagating.
		if (contains(touthX, touthY) && lastFingerId == pointer) {	
						
			// callback touth moved
			listener.onTouthMoved();		
			
		} else if (contains(touthX, touthY) && lastFingerId == -1) {
			
			// change state
			if (isState1_0) {
				// Same released-to-pressed step as in touchDown.
				isState1_0 = false;
				isState1_1 = true;
			} else if (isState2_0) {
				isState2_0 = false;
				isState2_1 = true;
			}
			
			// remember pointer of press
			lastFingerId = pointer;
			
			// set sound	
			if (sound_1 != null && (System.currentTimeMillis() - saveTime) > DELTA_TIME) {
				SoundManager.play(sound_1);
				saveTime = System.currentTimeMillis();
			}			
			
			// callback on state
			listener.onState();	
			
		} else if (!contains(touthX, touthY) && lastFingerId == pointer) {
					
			// change state
			if (isState1_1) {
				// Leaving returns the look to released; sound_1 below is debounced the same way.
				isState1_1 = false;
				isState1_0 = true;
			} else if (isState2_1) {
				isState2_1 = false;
				isState2_0 = true;
			}
			
			// release pointer
			lastFingerId = -1;
			
			// set sound	
			if (sound_1 != null && (System.currentTimeMillis() - saveTime) > DELTA_TIME) {
				SoundManager.play(sound_1);
				saveTime = System.currentTimeMillis();
			}			
			
			// callback off state
			listener.offState();			
		}
					
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		int touthX = ScreenManager.getScreenX(screenX);
		int touthY = ScreenManager.getScreenY(screenY);	
		
		// button down(up) and click
		if (contains(touthX, touthY) && lastFingerId == pointer) {		
			
			// change state
			if (isState1_1) {
				// Pressed goes back to released in the same phase.
				isState1_1 = false;
				isState1_0 = true;
			} else if (isState2_1) {
				isState2_1 = false;
				isState2_0 = true;
			}			

			lastFingerId = -1;			
				
			// set sound
			if (sound_2 != null && (System.currentTimeMillis() - saveTime) > DELTA_TIME) {
				SoundManager.play(sound_2);
				saveTime = System.currentTimeMillis();
			}
			
			// call listener
			listener.onTouthUp();
			
			return true;
		} 
		
		return false;
	}	

	public boolean contains(int touthX, int touthY) {
				
		// Inclusive bounds. With posX 100, width 200, deltaX_L 10 and deltaX_R 5, x from 90 to 305
		// hits.
		return (touthX >= (posX - deltaX_L) 
				&& touthX <= (posX + deltaX_R + width)
				&& touthY >= (posY - deltaY_B) 
				&& touthY <= (posY + deltaY_T + height));
	}
	
	// set "Text Sign Button" state
	@Override
	public void setState(boolean state) {
		isState = state;
		String text;
		if (state) {
			// Any pressed flag is cleared, so a press in progress shows as released; lastFingerId
			// is kept, so the later touchUp still fires onTouthUp.
			isState1_0 = false;
			isState1_1 = false;
			isState2_0 = true;
			isState2_1 = false;
			text = textOut;
			textLabel_0.setText(text);
			textLabel_1.setText(text);
		} else {
			isState1_0 = true;
			isState1_1 = false;
			isState2_0 = false;
			isState2_1 = false;
			text = textIn;	
			textLabel_0.setText(text);
			textLabel_1.setText(text);
		}	
		// Rescales every time, whatever isScale was in the constructor, because the text has
		// changed.
		calculateScale();
		textLabel_0.setFontScale(scale, scale);
		textLabel_1.setFontScale(DOWN_SCALE*scale, DOWN_SCALE*scale);
	}
	// get "Text Sign Button" state
	public boolean getState() {
		return isState;
	}
	// set state show
	public void setStateShow(boolean state) {
		isStateShow = state;
	}
	// get state show
	public boolean getStateShow() {
		return isStateShow;
	}
	
	// set position
	@Override
	public void setPosition(float startX, float startY) {
		// Labels move with the image, and contains follows posX and posY.
		posX = startX;
		posY = startY;
		
		textLabel_0.setPosition(posX + width*0.5f + dX, posY + height*0.5f + dY);
		textLabel_1.setPosition(posX + width*0.5f + dX + DOWN_X, posY + height*0.5f + dY + DOWN_Y);
	}
	
	// shrink the font scale so the text fits into scaleW of the button width
	public void calculateScale() {
		// Only shrinks: scale starts at 1, and empty text gives size 0 and keeps 1.
		scale = 1;
		float size = 0;	
		// Adds the xadvance of each character; characters with no glyph in the font add nothing.
		for (int i = 0; i < textLabel_0.getText().length(); i++) {
			if (textLabel_0.getStyle().font.getData().getGlyph(textLabel_0.getText().charAt(i)) != null) {
				size += textLabel_0.getStyle().font.getData().getGlyph(textLabel_0.getText().charAt(i)).xadvance;
			}
		}
		// With scaleW 0.8, width 200 and an advance total of 200, scale becomes 160 / 200 = 0.8.
		if (size > scaleW*width) scale = scaleW*width / size;
	}
	
	// get input adapter
	@Override
	public InputAdapter getInputAdapter() { return this; }

	/**
	 * Does nothing for this button.
	 */
	@Override
	public void setAnim(float animX, float animY) { }
}
