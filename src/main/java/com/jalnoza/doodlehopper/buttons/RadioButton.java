/*
 * A toggle button whose four flags select one of four images. isState1_0 and isState2_0 are
 * resting states, and isState1_1 and isState2_1 are their pressed forms. A touch inside moves a
 * resting flag to its pressed form and dragging out moves it back. Releasing inside moves to the
 * other resting state, so a full press toggles the pair. Each transition clears one flag and sets
 * another, so only the one flag set by the constructor stays set. The handlers always return
 * false, which leaves the event unhandled for other input processors.
 */
package com.jalnoza.doodlehopper.buttons;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.doodlehopper.ScreenManager;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.interfaces.IButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;

public class RadioButton extends InputAdapter implements IButton  {
	private IButtonListener listener;
	private TextureAtlas.AtlasRegion button_0, button_1, button_2, button_3;
	private SoundManager.SoundName sound_1, sound_2;
	private float posX, posY, deltaX_L, deltaX_R, deltaY_T, deltaY_B;
	private boolean isState1_0 = false;
	private boolean isState1_1 = false;
	private boolean isState2_0 = false;
	private boolean isState2_1 = false;
	private int lastFingerId = -1;
	public boolean stateDown, stateUp;
	private long saveTime = 0;
	/**
	 * Minimum gap in milliseconds between sounds. saveTime records the last sound actually played,
	 * so a sound at t=1000 blocks the others until after t=1300. Listener calls are not throttled.
	 */
	private final int DELTA_TIME = 300;

	public RadioButton(TextureAtlas.AtlasRegion button_0, TextureAtlas.AtlasRegion button_1, TextureAtlas.AtlasRegion button_2, TextureAtlas.AtlasRegion button_3, SoundManager.SoundName sound_1, SoundManager.SoundName sound_2, float startX, float startY,
					   float deltaX0,float deltaX1,float deltaY0,float deltaY1, boolean state, IButtonListener listener){

		this.listener = listener;
		this.button_0 = button_0;
		this.button_1 = button_1;
		this.button_2 = button_2;
		this.button_3 = button_3;
		this.sound_1 = sound_1;
		this.sound_2 = sound_2;

		this.posX = startX;
		this.posY = startY;
		this.deltaX_L = deltaX0;
		this.deltaX_R = deltaX1;
		this.deltaY_T = deltaY0;
		this.deltaY_B = deltaY1;

		
		
		isState1_1 = false;
		isState2_1 = false;
		
		// When state is true the button starts in isState2_0; when it is false it starts in
		// isState1_0.
		if(state){
			isState1_0 = false;
			isState2_0 = true;
		}else{
			isState1_0 = true;
			isState2_0 = false;
			
		}

	}

	@Override
	public void present(SpriteBatch batch, float deltaTime) {
		if (isState1_0){
			batch.draw(button_0, posX, posY);
		}else{
			if (isState1_1){
				batch.draw(button_1, posX, posY);
			}else{
				if (isState2_0){
					batch.draw(button_2, posX, posY);

				}else{
					if (isState2_1){
						batch.draw(button_3, posX, posY);
					}
				}
			}	
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {	
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);	
		// Only an unowned button reacts, and this pointer then owns it until it is released inside
		// or dragged out.
		if (contains(screenX, screenY) && lastFingerId == -1 ){

			if (isState1_0){
				isState1_0 = false;
				isState1_1 = true;
			}else
			if (isState2_0){
				isState2_0 = false;
				isState2_1 = true;
			}
			
			lastFingerId = pointer;

			if (sound_1!=null && System.currentTimeMillis() - saveTime > DELTA_TIME){
				SoundManager.play(sound_1);
				saveTime = System.currentTimeMillis();
			}
			listener.onTouthDown();
		}
		return false;		
	}

	public boolean touchDragged (int screenX, int screenY, int pointer) {
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);
		if (contains(screenX, screenY) && lastFingerId == pointer) {
			listener.onTouthMoved();
		}else
		if (contains(screenX, screenY) && lastFingerId == -1 ) {
			if (isState1_0){
				isState1_0 = false;
				isState1_1 = true;
			}else
				if (isState2_0){
					isState2_0 = false;
					isState2_1 = true;
				}
			
			lastFingerId = pointer;
			if (sound_1!=null && System.currentTimeMillis() - saveTime > DELTA_TIME){
				SoundManager.play(sound_1);
				saveTime = System.currentTimeMillis();
			}
			listener.onTouthMoved();
		}else
		if (!contains(screenX, screenY) && lastFingerId == pointer) {
			if (isState1_1){
				isState1_1 = false;
				isState1_0 = true;
			}else
				if (isState2_1){
					isState2_1 = false;
					isState2_0 = true;
				}
			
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
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);	
		// Releasing inside flips the pair: 1_1 ends at 2_0 and 2_1 ends at 1_0. The listener is
		// called before sound_2 is considered.
		if (contains(screenX, screenY) && lastFingerId == pointer) {
			if (isState1_1){
				isState1_1 = false;
				isState2_0 = true;
			}else
			if (isState2_1){
				isState2_1 = false;
				isState1_0 = true;
			}

			lastFingerId = -1;
			listener.onTouthUp();

			if (sound_2!=null && System.currentTimeMillis() - saveTime > DELTA_TIME){
				SoundManager.play(sound_2);
				saveTime = System.currentTimeMillis();
			}
			
		}
		return false;		
	}

	/**
	 * The size is read from button_0 on every call, so button_0 must be non-null even though
	 * present only draws it in isState1_0.
	 */
	public boolean contains(int x, int y) {
		// Hit area is the first region's bounds extended by the delta margins

		return x >= this.posX   - this.deltaX_L			&& x <= this.posX   + this.deltaX_R  + this.button_0.getRegionWidth()
				&& y >= this.posY - this.deltaY_B  		&& y <= this.posY   + this.deltaY_T + this.button_0.getRegionHeight();

	}

	@Override
	public InputAdapter getInputAdapter() {
		return this;
	}

	/**
	 * setState and setAnim do nothing here, so the toggle state changes only through touch.
	 */
	@Override
	public void setState(boolean is_state) {
		
	}

	@Override
	public void setAnim(float speed, float delta) {
		
	}


	@Override
	public void setPosition(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
	}


}
