/*
 * Runs a modal rate prompt that pops out of a scaled-down panel and shrinks away when closed.
 * openPopup starts the grow animation and registers the two buttons' input. closePopup starts the
 * shrink but keeps the popup visible until the animation clears the flag. present drives the
 * animation through update each frame and draws the text and buttons only at full size. The rate
 * and cancel buttons report to the IPopup listener as onBtn1 and onBtn2.
 */
package com.jalnoza.doodlehopper.popups;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.doodlehopper.GameManager;
import com.jalnoza.doodlehopper.Language;
import com.jalnoza.doodlehopper.Resources;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.buttons.TextButton;
import com.jalnoza.doodlehopper.interfaces.IButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;
import com.jalnoza.doodlehopper.interfaces.IPopup;

import java.util.ArrayList;

public class RatePopup {
	private GameManager gm;
	private Resources res;
	private InputMultiplexer inputMultiplexer;
	private IPopup listenerPopup;
	//
	private boolean isPopup = false;
	//
	private Label textRate;
	private ArrayList<IButton> arrButtons;
	private IButton button;
	//
	private float scale = 0.3f;
	private boolean stateScaleUp = false;
	private boolean stateScaleDown = false;
	
	public RatePopup(GameManager gm, InputMultiplexer inputMultiplexer, IPopup listener) {
		this.gm = gm;
		res = gm.getResources();
		this.inputMultiplexer = inputMultiplexer;
		this.listenerPopup = listener;
		//label
		Label.LabelStyle style = new Label.LabelStyle(gm.getFont(0), new Color(0, 0, 0, 1));
		//
		int widthText = 600;
		//
		textRate = new Label("", style);
		// The x of 212 centers the 600-wide label on the 1024-wide screen.
		textRate.setPosition(424 / 2f, 370);
		textRate.setAlignment(Align.center, Align.center);
		textRate.setWidth(widthText);
		textRate.setWrap(true);
		textRate.setText(Language.RATE);
		//
		arrButtons = new ArrayList<IButton>();
		button = new TextButton(res.tBtn1[0], res.tBtn1[1], Language.RATE, gm.getFont(0), 
				1f, -3, 7, false,new Color( 1, 1, 0, 1),
				  new Color( 1, 1, 0, 1), SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,   
				532, 170, 0, 0, 0, -15, new IButtonListener() {
					
					@Override
					public void onTouthUp() {
						if(listenerPopup != null)
							listenerPopup.onBtn1();
					}
		});
		arrButtons.add(button);
		
		
		button = new TextButton(res.tBtn1[0], res.tBtn1[1], Language.CANCEL, gm.getFont(0), 
				1f, -3, 7, false,new Color( 1, 1, 0, 1),
				  new Color( 1, 1, 0, 1), SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,   
				232, 170, 0, 0, 0, -15, new IButtonListener() {
					
					@Override
					public void onTouthUp() {
						if(listenerPopup != null)
							listenerPopup.onBtn2();
					}
		});
		arrButtons.add(button);
	}
	
	/**
	 * Grows by 3 per second, so 0.3 reaches 1 in about 0.23 s. The last step clamps to exactly 1
	 * so present's equality check passes.
	 */
	public void animationScaleUp(float deltaTime) {
		if(scale + 3 * deltaTime <= 1) {
			scale += 3 * deltaTime;
		} else {
			scale = 1f;
			stateScaleUp = false;
		}
	}
	
	/**
	 * Shrinks by 5 per second, about 0.14 s from 1 to 0.3. Only at the end does the popup stop
	 * drawing.
	 */
	public void animationScaleDown(float deltaTime) {
		if(scale - 5 * deltaTime >= 0.3f) {
			scale -= 5 * deltaTime;
		} else {
			scale = 0.3f;
			stateScaleDown = false;
			isPopup = false;
		}
	}
	
	public void openPopup() {
		isPopup = true;
		scale = 0.3f;
		stateScaleUp = true;
		stateScaleDown = false;
		//add input
		for (int i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.addProcessor(arrButtons.get(i).getInputAdapter());
		}
	}

	public void closePopup() {
		// Stays visible so the shrink animation can draw. animationScaleDown clears the flag when
		// it reaches 0.3, and getState keeps returning true until then.
		isPopup = true;
		scale = 1f;
		stateScaleUp = false;
		stateScaleDown = true;
		//remove input
		for (int i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
		}
	}

	
	/**
	 * Hides at once with no animation, and resets the scale for the next opening.
	 */
	public void quitPopup() {
		isPopup = false;
		scale = 0.3f;
		stateScaleUp = false;
		stateScaleDown = false;
		//remove input
		for (int i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
		}
	}
	
	public void update(float deltaTime) {
		if(stateScaleUp) 
			animationScaleUp(deltaTime);
		if(stateScaleDown) 
			animationScaleDown(deltaTime);
	}

	public void present(SpriteBatch batch, float deltaTime) {
		if(isPopup)
		{
			update(deltaTime);
			// Stretches the panel texture over the whole 1024x600 screen as a backdrop behind the
			// scaled panel.
			batch.draw(res.texBgPopup,0, 0,
					res.texBgPopup.getWidth()/2, res.texBgPopup.getHeight()/2, 1024, 600, 1, 1,
					0, 0, 0, res.texBgPopup.getWidth(), res.texBgPopup.getHeight(), false, false);
			batch.draw(res.texBgPopup,(1024 - res.texBgPopup.getWidth())/2, (600 - res.texBgPopup.getHeight())/2,
					res.texBgPopup.getWidth()/2, res.texBgPopup.getHeight()/2, res.texBgPopup.getWidth(), res.texBgPopup.getHeight(), scale, scale,
					0, 0, 0, res.texBgPopup.getWidth(), res.texBgPopup.getHeight(), false, false);
			// The text and buttons appear only once the grow animation has clamped the scale to
			// exactly 1.
			if(scale == 1) {
				//draw label
				textRate.draw(batch, 1);
				//draw buttons
				for (int i = 0; i < arrButtons.size(); i++) {
					arrButtons.get(i).present(batch, deltaTime);
				}
			}
		}
	}
	
	public boolean getState() {
		return isPopup;
	}
}
