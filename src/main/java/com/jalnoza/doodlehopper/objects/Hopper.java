/*
 * Draws the hopper sprite at x = HOPPER_X_POSITION unless moved, and at a caller-set y. The
 * looping run animation is used in the two running states and the jump animation in every other
 * state. setCurrentState plays a sound on each state change and stores the state that present
 * reads. With any scale other than exactly 1, present draws only the stretched run frame, skipping
 * the state check and the debug outline.
 */
package com.jalnoza.doodlehopper.objects;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.interfaces.IGameObject;
import com.jalnoza.doodlehopper.tools.AnimatedFrame;
import com.jalnoza.doodlehopper.tools.State;

public class Hopper implements IGameObject {
	
	/**
	 * A static field shared by all Hoppers; currentX copies it when an instance is created, so
	 * later changes affect only Hoppers created afterwards.
	 */
	public static int HOPPER_X_POSITION = 160;
		
	private int currentY = 0;
	private int currentX = HOPPER_X_POSITION;
	private int currentState = 0;
	private float mScale = 1f;
	
	private AnimatedFrame walkHopper;
    private AnimatedFrame jumpHopper;

	private boolean DEBUG = false;
	
	/**
	 * DEBUG is initialized above, so this line sees its value.
	 */
	private ShapeRenderer shapeRenderer = DEBUG ? new ShapeRenderer() : null;

	private int mHight, mWeigh;
	
	
	public Hopper(TextureAtlas.AtlasRegion[] texRun, TextureAtlas.AtlasRegion[] texJump, int walkSpeed) {
		walkHopper = new AnimatedFrame(texRun);
		walkHopper.setAnimation(walkSpeed, AnimatedFrame.AnimationMode.LOOP, -1, 0, null);
		
		// The hopper's reported size comes from the first run frame, whatever animation is
		// showing.
		mHight = texRun[0].getRegionHeight();
		mWeigh = texRun[0].getRegionWidth();

        jumpHopper = new AnimatedFrame(texJump);
        // Unlike Coin's bubble, this animation has no end listener.
        jumpHopper.setAnimation(25, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
    }
    
    public void setCurrentYPosition(int newY){
    	currentY = newY;
    }
    
    public void setCurrentXPosition(int newX){
    	currentX = newX;
    }
    
    /**
     * Always stores newState, and only the four listed states play a sound. For example,
     * running_before_click to running_usual is silent, while jumping_one_click to running_usual
     * plays STEP.
     */
    public void setCurrentState(int newState){
    	// play a sound only when the state actually changes
    	if (currentState != newState)
	    	switch (newState) {
			case State.game_trouble:
				SoundManager.play(SoundManager.SoundName.BOOM);
				break;
			case State.jumping_second_click:
				SoundManager.play(SoundManager.SoundName.JUMP2, 0.5f);
				break;
			case State.jumping_one_click:
				SoundManager.play(SoundManager.SoundName.JUMP1, 0.5f);
				break;
			case State.running_usual:
				if (currentState != State.running_before_click)
					SoundManager.play(SoundManager.SoundName.STEP);
				break;
			}
    	currentState = newState;
    }
    
    /**
     * Reapplies the constructor's jump setup.
     */
    public void resetJumpAnimation() {
        jumpHopper.setAnimation(25, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
    }	

	@Override
	public void present(SpriteBatch batch, float deltaTime, Camera camera) {
		// This is an exact float comparison, so only setScale(1f) or the default value gives the
		// normal state-based drawing.
		if (mScale == 1f) {
			if (currentState == State.running_usual || currentState == State.running_before_click) {				
				batch.draw(walkHopper.getKeyFrame(), currentX, currentY);
	        } else {
	        	batch.draw(jumpHopper.getKeyFrame(), currentX, currentY);	        	
	        }
			
			if (DEBUG) {
    			// The batch is ended and later restarted around the ShapeRenderer, as in Coin.
    			batch.end();	    			
    			shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
    			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
    			 
    			shapeRenderer.setColor(1, 0, 0, 1);
    			shapeRenderer.circle(currentX + 51, currentY + 65, 58);
    			 
    			shapeRenderer.end();
    	        
    	        batch.begin();
    		}	
		} else batch.draw(walkHopper.getKeyFrame(), currentX, currentY, walkHopper.getKeyFrame().getRegionWidth()*mScale, walkHopper.getKeyFrame().getRegionHeight()*mScale);		    
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public float getX() {
		return currentX;
	}

	@Override
	public float getY() {
		return currentY;
	}

	@Override
	public int getWidth() {
		return mWeigh;
	}

	@Override
	public int getHeight() {
		return mHight;
	}
	
	@Override
	public int getN() {
		return 0;
	}

	@Override
	public int getM() {
		return 0;
	}

	@Override
	public void setCollision(int targetX, int targetY) {}

	@Override
	public void setName(String name) {}

	@Override
	public void readMessage(ResponseT mResponseT) {}
	
	public void setScale(float scale) {
		mScale = scale;
	}
}
