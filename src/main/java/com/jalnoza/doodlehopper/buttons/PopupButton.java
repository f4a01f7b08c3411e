/*
 * A two-image touch button driven by libGDX touch events. touchDown, touchDragged and touchUp
 * first map coordinates through ScreenManager, then hit-test them with contains and report to the
 * IButtonListener, playing sounds when set. The three handlers share lastFingerId and isState: the
 * first pointer to land inside claims the button, and only that pointer can move, cancel or
 * release it. present shows button_1 while isState or isStateShow is set and button_0 otherwise.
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

public class PopupButton extends InputAdapter implements IButton{

	private IButtonListener listener;

	private TextureAtlas.AtlasRegion button_0, button_1;
	private SoundManager.SoundName sound_1, sound_2;
	private float posX, posY, deltaX_L, deltaX_R, deltaY_T, deltaY_B;
	/**
	 * Core of the hit area, taken from button_0, else button_1, else zero so contains() reduces to
	 * the margins around posX/posY.
	 */
	private float width, height;

	private boolean isState  = false;
	private boolean isStateShow  = false;
	/**
	 * lastFingerId is the pointer that owns the button, -1 when none. fingerId is a pointer that
	 * touchDragged never lets claim the button; setFingerId sets it.
	 */
	private int lastFingerId = -1, fingerId = -1;
	private ShapeRenderer shapeRenderer;
	public boolean stateDown, stateUp;
	public final boolean drawDebug = false;

	public PopupButton(TextureAtlas.AtlasRegion tex_0, TextureAtlas.AtlasRegion tex_1, SoundManager.SoundName sound_1,SoundManager.SoundName sound_2, float startX, float startY,float deltaX0,float deltaX1,float deltaY0,float deltaY1, IButtonListener listener){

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
		if (button_0!=null){
			width = button_0.getRegionWidth();
			height = button_0.getRegionHeight();
		}else
			if (button_1!=null){
				width = button_1.getRegionWidth();
				height = button_1.getRegionHeight();
			}else{
				width = 0;
				height = 0;
			}
		
		
	}
	
	public void setFingerId(int id){
		fingerId = id;
	}

	public void present(SpriteBatch batch, float deltaTime) {
		if (!isState && !isStateShow){
			if (button_0!=null)batch.draw(button_0, posX, posY);
		}else{
			if (button_1!=null)batch.draw(button_1, posX, posY);
		}

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {	
		boolean result=false;
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);	
		// A second pointer landing while another owns the button is ignored, because lastFingerId
		// is no longer -1.
		if (contains(screenX, screenY) && lastFingerId == -1 ){
			isState = true;
			lastFingerId = pointer;
			if (sound_1!=null)	SoundManager.play(sound_1);
			listener.onTouthDown();
			result=true;
		}
		return result;		
	}

	public boolean touchDragged (int screenX, int screenY, int pointer) {
		boolean result=false;
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);
		if (contains(screenX, screenY) && lastFingerId == pointer) {
			listener.onTouthMoved();
			result=true;
		}else
		if (contains(screenX, screenY) && lastFingerId == -1 && pointer != fingerId) {
			isState = true;
			lastFingerId = pointer;
			if (sound_1!=null) SoundManager.play(sound_1);
			listener.onTouthMoved();
			result=true;		
		}else
		if (!contains(screenX, screenY) && lastFingerId == pointer) {
			isState = false;
			lastFingerId = -1;
			if (sound_1!=null) SoundManager.play(sound_1);
			listener.offState();
			result=true;
		}
		return result;		
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean result=false;
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);	
		// Only a release inside by the owning pointer counts as a click, and sound_2 plays here
		// rather than sound_1.
		if (contains(screenX, screenY) && lastFingerId == pointer) {
			isState = false;
			lastFingerId = -1;
			if (sound_2!=null) SoundManager.play(sound_2);
			listener.onTouthUp();
			result=true;
		}
		return result;		
	}

	/**
	 * Example: posX 100, width 50, deltaX_L 10 and deltaX_R 5 accept x from 90 to 155. deltaY_B
	 * widens the area below posY and deltaY_T above the top edge.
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
	 * isStateShow is kept apart from touch state, so a caller can keep the pressed image showing
	 * while the touch handlers reset isState.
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
	}


	@Override
	public void setAnim(float speed, float delta) {
		
	}


	@Override
	public InputAdapter getInputAdapter() {
		return this;
	}



}
