/*
 * A Label with two effects advanced by its draw call: a font-scale pulse that grows and shrinks
 * and then notifies a listener, and a blink that bounces alpha between 1 and 0.2 a set number of
 * times. Both freeze while Data.PAUSE_GAME is set.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.doodlehopper.Data;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.interfaces.IAnimationEndListener;

public class LabelAnim extends Label{
	private boolean isAnimScale = false;
	private boolean isAnimAlpha = false;
	// scale
	private float SPEED_SCALE = 0.9f;
	private float scale = 1;
	
	private float SCALE_START = 1;
	private IAnimationEndListener obj;
	private float scaleValue = 1.5f;
	private int countScale = 0;
	// alpha
	private float alpha = 1;
	private float SPEED_ALPHA = 0.9f;
	private int COUNT_ALPHA = 0;
	
	public LabelAnim(CharSequence text, LabelStyle style) {
		super(text, style);
		scale = 1;
		super.setFontScale(scale);
	}
	
	/**
	 * Scale restarts at 1 and grows by SPEED_SCALE per second up to value, then shrinks until it
	 * drops below the font scale read at start, kept from the first call while one runs; then the
	 * listener is called. countScale counts the calls.
	 */
	public void setAnimScale(float value, SoundManager.SoundName sound, IAnimationEndListener sender) {
		if (!isAnimScale)
			this.SCALE_START = super.getFontScaleX();
		isAnimScale = true;
		scale = 1;
		this.scaleValue = value;
		
		// A run interrupted while shrinking leaves the speed negative; taking the absolute value
		// makes the new run grow first.
		SPEED_SCALE = Math.abs(SPEED_SCALE);
		if (sound != null)
			SoundManager.play(sound);
		countScale++;
		obj = sender;
	}
	
	/**
	 * Example: count 2 with speed 0.9 fades from 1 to 0.2 in about 0.89 s and back to 1 in about
	 * 0.89 s, then stops at full alpha.
	 */
	public void setAnimAlpha(int count) {
		isAnimAlpha = true;
		alpha = 1;
		SPEED_ALPHA = Math.abs(SPEED_ALPHA);
		COUNT_ALPHA = count;
	}
	
	public void incCountScale() { countScale++; }
	public int getCountScale() { return countScale; }
	
	public void update(float deltaTime) {
		if (!Data.PAUSE_GAME) {
			if (isAnimScale) {
				scale += SPEED_SCALE*deltaTime;
				// Checking that the speed is positive flips direction only once per pulse.
				if (scale > scaleValue && SPEED_SCALE > 0) {
					SPEED_SCALE = -SPEED_SCALE;
				}
				// Example: start 1, value 1.5, speed 0.9 grows for about 0.56 s and shrinks for
				// about 0.56 s, then snaps back to the start scale.
				if (scale < SCALE_START) {
					isAnimScale = false;
					scale = SCALE_START;
					if (obj != null)
						obj.OnEndAnimation();
				}
				
				super.setFontScale(scale);
			}
			
			if (isAnimAlpha) {
				alpha -= SPEED_ALPHA*deltaTime;
				// At either limit, alpha is clamped, the direction reverses and one bounce is
				// counted.
				if (alpha <= 0.2f || alpha >= 1) {
					if (SPEED_ALPHA > 0) {
						alpha = 0.2f;
					} else
						alpha = 1;
					SPEED_ALPHA = -SPEED_ALPHA;
					COUNT_ALPHA--;
				}
				
				if (COUNT_ALPHA <= 0) {
					isAnimAlpha = false;
					alpha = 1;
				}
			}
		}
	}
	
	public void draw(SpriteBatch batch,float deltaTime) {
		update(deltaTime);
		// Alpha is passed as the parent alpha, so the blink fades the whole label.
		super.draw(batch, alpha);
	}
}
