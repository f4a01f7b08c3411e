/*
 * Draws a coin sprite that is either spinning or, after setBubble(true), playing a one-shot bubble
 * animation at the same spot. When the bubble animation ends, its listener clears the bubble flag,
 * hides the coin and resets minNextX to 1000, so the caller can place the same object again.
 * Position, visibility, wasSet and minNextX are only stored here for the caller to read, while
 * getId, getN and getM return 0.
 */
package com.jalnoza.doodlehopper.objects;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalnoza.doodlehopper.interfaces.IAnimationEndListener;
import com.jalnoza.doodlehopper.interfaces.IGameObject;
import com.jalnoza.doodlehopper.tools.AnimatedFrame;

public class Coin implements IGameObject {
	
	public static int HOPPER_X_POSITION = 160;
		
	private int currentY = 0;
	private float currentX = -100;
	private int currentState = 0;
	private float mScale = 1f;
	private boolean mIsVisible = false;
	private boolean mIsBubbled = false;		
	
	private boolean mWasSet; 
	
	private int minNextX = 1000;
	
	private AnimatedFrame coinRotation;
    private AnimatedFrame coinBubble;	
	
	private boolean DEBUG = false;
	
	/**
	 * Field order matters: DEBUG is initialized above, so this line sees its value; placed above
	 * DEBUG, it would always read false and never create the renderer.
	 */
	private ShapeRenderer shapeRenderer = DEBUG ? new ShapeRenderer() : null;

	private int mHight, mWeigh;
	
	public Coin(TextureAtlas.AtlasRegion[] texRotate, TextureAtlas.AtlasRegion[] texJump, int walkSpeed) {
		mIsVisible = false;
		
		coinRotation = new AnimatedFrame(texRotate);
		coinRotation.setAnimation(walkSpeed, AnimatedFrame.AnimationMode.LOOP, -1, 0, null);
		
		// getWidth and getHeight report the first spin frame's size, even while the bubble frames
		// are shown.
		mHight = texRotate[0].getRegionHeight();
		mWeigh = texRotate[0].getRegionWidth();

        coinBubble = new AnimatedFrame(texJump);
        // The listener runs when AnimatedFrame reports that this animation has ended, and it
        // returns the coin to its hidden, non-bubbled state.
        coinBubble.setAnimation(25, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {
					
					@Override
					public void OnEndAnimation() {
						setBubble(false);						
						setVisible(false);
						minNextX = 1000;
					}	
		});
    }	
    
    public void setCurrentYPosition(int newY){
    	currentY = newY;
    }
    
    public void setCurrentXPosition(float newX){
    	currentX = newX;
    }
    
    public void setCurrentState(int newState){
    	currentState = newState;
    }
    
    /**
     * Reinstalls the constructor's bubble setup together with the same listener, so the bubble can
     * play again.
     */
    public void resetJumpAnimation() {
    	coinBubble.setAnimation(25, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				setBubble(false);				
				setVisible(false);
				minNextX = 1000;
			}	
		});
    }	

	@Override
	public void present(SpriteBatch batch, float deltaTime, Camera camera) {
		// An invisible coin draws nothing; the bubble takes priority over spinning, and the debug
		// outline appears only in the spinning case.
		if (mIsVisible)
			if (mIsBubbled)
				batch.draw(coinBubble.getKeyFrame(), currentX, currentY);
			else {
				batch.draw(coinRotation.getKeyFrame(), currentX, currentY);
			
				if (DEBUG) {
	    			// The sprite batch must end before the ShapeRenderer begins, and it is
	    			// restarted afterwards so the caller's batch is still open.
	    			batch.end();	    			
	    			shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
	    			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
	    			 
	    			shapeRenderer.setColor(0, 0, 1, 1);
	    			shapeRenderer.circle(currentX + 23, currentY + 23, 25);
	    			 
	    			shapeRenderer.end();
	    	        
	    	        batch.begin();
	    		}
			}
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
	
	public void setWasSet(boolean was) {		
		mWasSet = was;
	}
	
	public boolean getWasSet() {		
		return mWasSet;
	}
	
	public void setVisible(boolean isVisible) {		
		mIsVisible = isVisible;
	}
	
	public boolean getVisible() {		
		return mIsVisible;
	}
	
	public void setBubble(boolean isBubbeld) {		
		mIsBubbled = isBubbeld;
	}
	
	public boolean getBubble() {		
		return mIsBubbled;
	}
	
	public void setMinNextX(int x) {		
		minNextX = x;
	}
	
	public int getNextMinX() {		
		return minNextX;
	}
}
