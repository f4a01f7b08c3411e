/*
 * Shows a dialog with a wrapped message and two text buttons over a background that grows open and
 * shrinks closed. openPopup resets the scale to 0.3, adds the button input adapters to the shared
 * multiplexer and starts the grow animation. closePopup removes the adapters and starts the
 * shrink, while quitPopup hides the dialog at once. present must be called every frame: it
 * advances the animation through update and draws the text and buttons only once scale is exactly
 * 1.0. Button taps are passed to the IPopup listener as onBtn1 and onBtn2.
 */
package com.jalnoza.doodlehopper.popups;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.doodlehopper.GameManager;
import com.jalnoza.doodlehopper.GoogleData;
import com.jalnoza.doodlehopper.Language;
import com.jalnoza.doodlehopper.Resources;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.buttons.TextButton;
import com.jalnoza.doodlehopper.interfaces.IButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;
import com.jalnoza.doodlehopper.interfaces.IPopup;

import java.util.ArrayList;

public class SignPopup {
	private Resources res;
	private InputMultiplexer inputMultiplexer;
	private Label textPopup;
	/**
	 * Size factor of the dialog, between 0.3 (collapsed) and 1.0 (fully open); the clamps assign
	 * exactly 1.0 and 0.3, so the exact equality checks in present and isPopupOpen can match.
	 */
	private float scale = 0.3f;
	private boolean isPopup = false;
	private boolean stateScaleUp = false;
	private boolean stateScaleDown = false;
	private IPopup listenerPopup;

	private ArrayList<IButton> arrButtons;
	private TextButton btnSign;
	private IButton button;
	
	public SignPopup(GameManager gm, InputMultiplexer inputMultiplexer, IPopup listener) {
		res = gm.getResources();
		this.inputMultiplexer = inputMultiplexer;
		listenerPopup = listener;
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(gm.getFont(0), new Color(85/255f, 44/255f, 120/255f, 1));
		final int widthText = 500;
		textPopup = new Label("", labelStyle);
		textPopup.setPosition(524 / 2.0f, 365);
		textPopup.setAlignment(Align.center, Align.center);
		textPopup.setWidth(widthText);
		textPopup.setWrap(true);
		textPopup.setText("");
		
		arrButtons = new ArrayList<IButton>();
		
		btnSign = new TextButton(res.texBtnN[0], res.texBtnN[1], Language.INSTALL, gm.getFont(0), 0.9f, 0, 4,
				false, new Color(58/255f, 99/255f, 53/255f, 1), new Color(Color.BLACK), SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,
				530, 170, 0, 0, 0, 0, 
				new IButtonListener() {
					@Override
					public void onTouthUp() {
						if(listenerPopup != null) listenerPopup.onBtn1();
					}
				});
		arrButtons.add(btnSign);
	
		button = new TextButton(res.texBtnN[0], res.texBtnN[1], Language.CANCEL, gm.getFont(0), 0.9f, 0, 4,
				false, new Color(0.8f, 0.4f, 0.4f, 1), new Color(Color.BLACK), SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,
				270, 170, 0, 0, 0, -15, 
				new IButtonListener() {
					@Override
					public void onTouthUp() {
						if(listenerPopup != null) listenerPopup.onBtn2();
					}
				});
		arrButtons.add(button);
	}
	
	/**
	 * Grows by 3 units per second and clamps at 1.0; with deltaTime 0.1 the scale goes 0.3, 0.6,
	 * 0.9, then 1.2 would overshoot, so it is set to 1.0 and the grow state ends.
	 */
	public void animationScaleUp(float deltaTime) {
		if(scale + 3 * deltaTime <= 1.0f) scale += 3 * deltaTime;
		else {
			scale = 1.0f;
			stateScaleUp = false;
		}
	}
	
	/**
	 * Shrinks by 5 units per second and clamps at 0.3; clearing isPopup here is what finally stops
	 * present from drawing after closePopup. From 1.0 with deltaTime 0.1: 0.5, then 0.0 is below
	 * the floor, so it clamps to 0.3.
	 */
	public void animationScaleDown(float deltaTime) {
		if(scale - 5 * deltaTime >= 0.3f) scale -= 5 * deltaTime;
		else {
			scale = 0.3f;
			stateScaleDown = false;
			isPopup = false;
		}
	}
	
	public void openPopup(String text) {
		isPopup = true;
		textPopup.setText(text);
		scale = 0.3f;
		stateScaleUp = true;
		stateScaleDown = false;
		btnSign.setState(GoogleData.isSigned);
		for(int i = 0; i < arrButtons.size(); i++) inputMultiplexer.addProcessor(arrButtons.get(i).getInputAdapter());
	}
	
	public void closePopup() {
		// isPopup stays true so the dialog keeps drawing while it shrinks; animationScaleDown
		// clears it at the end.
		isPopup = true;
		scale = 1.0f;
		stateScaleUp = false;
		stateScaleDown = true;
		for(int i = 0; i < arrButtons.size(); i++) inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
	}
	
	public void quitPopup() {
		isPopup = false;
		scale = 0.3f;
		stateScaleUp = false;
		stateScaleDown = false;
		for(int i = 0; i < arrButtons.size(); i++) inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
	}
	
	public void update(float deltaTime) {
		if(stateScaleUp) animationScaleUp(deltaTime);
		if(stateScaleDown) animationScaleDown(deltaTime);
	}
	
	public void present(SpriteBatch batch, float deltaTime) {
		// The animation advances only while the dialog is visible, because update runs inside this
		// check.
		if(isPopup) {
			update(deltaTime);
			
            batch.draw(res.texBgPopup, (1024 - res.texBgPopup.getWidth() * scale) / 2, (600 - res.texBgPopup.getHeight() * scale) / 2, 
            					res.texBgPopup.getWidth() * scale, res.texBgPopup.getHeight() * scale);
            
            // Text and buttons appear only at full size, so they stay hidden during both
            // animations.
            if(scale == 1.0f) {
            	textPopup.draw(batch, 1);
            	for(int i = 0; i < arrButtons.size(); i++) arrButtons.get(i).present(batch, deltaTime);
            }
		}
	}
	
	public boolean isPopupOpen() {
		// Also true right after closePopup, until the first shrink step runs.
		if(scale == 1.0f) return true;
		return false;
	}
	
	public boolean getState() {
		return isPopup;
	}
}
