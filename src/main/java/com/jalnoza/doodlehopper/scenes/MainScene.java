/*
 * Runs the title menu: a scrolling layered landscape with a running hopper, buttons for
 * leaderboards, achievements, sound, Google sign-in and starting a game, and a sign-in popup. The
 * constructor builds everything and routes input through one InputMultiplexer, with the scene
 * first and then each button's input adapter; the popup adds its own adapters to the same
 * multiplexer. Each frame, present calls update to scroll the scenery and then draws from back to
 * front. Popup visibility is kept in isPopup, copied to GameManager through setPopup, and cleared
 * by the popup buttons or the back key, which also re-register the menu buttons.
 */
package com.jalnoza.doodlehopper.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.jalnoza.doodlehopper.GameManager;
import com.jalnoza.doodlehopper.GoogleData;
import com.jalnoza.doodlehopper.Language;
import com.jalnoza.doodlehopper.Scene;
import com.jalnoza.doodlehopper.ScreenManager;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.buttons.Button;
import com.jalnoza.doodlehopper.buttons.RadioButton;
import com.jalnoza.doodlehopper.buttons.TextButton;
import com.jalnoza.doodlehopper.buttons.TextSignButton;
import com.jalnoza.doodlehopper.interfaces.IButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;
import com.jalnoza.doodlehopper.interfaces.IPopup;
import com.jalnoza.doodlehopper.objects.Hopper;
import com.jalnoza.doodlehopper.popups.SignPopup;
import com.jalnoza.doodlehopper.tools.State;

import java.util.ArrayList;
import java.util.Random;

public class MainScene extends Scene implements InputProcessor {
	/**
	 * When true, present dims the menu behind the popup and the back key closes the popup instead
	 * of quitting.
	 */
	private boolean isPopup = false;
	private boolean isExit = false;
	private float volume = 1.0f;

	private SpriteBatch batch;
	private Hopper hopper;
	private InputMultiplexer inputMultiplexer;
	private ArrayList<IButton> arrButtons;
	private SignPopup mSignPopup;
	private IButton button;
	private TextSignButton btnSignPlus;
	
	private TiledDrawable bgWater1, bgGrass;
	private TextureRegion bgTree1, bgHouse, bgMountain, bgBush1, bgCloud1;
	private TextureRegion bgTree2, bgBush2, bgCloud2, bgCloud3, hopperText;
	private int bgDelta;
	private Random rand;
	private int mHouse1PositionX, mMountain1PositionX;
	private int mTree1PositionX, mBush1PositionX, mTree2PositionX, mBush2PositionX;
	private int mCloud1PositionX, mCloud1PositionY;
	private int mCloud2PositionX, mCloud2PositionY;
	private int mCloud3PositionX, mCloud3PositionY;
	
	public MainScene(GameManager gm) {
		super(gm);
		// Starts the menu music only if music is enabled and the track is not already playing, so
		// returning to the menu does not restart it.
		if(!SoundManager.isPlaying(SoundManager.MusicName.MENU) && SoundManager.isMusicOn) {
			SoundManager.playLooping(SoundManager.MusicName.MENU);
		}
		gm.actionResolver.setAnalyticsScreen("Main");
		
		// Centres the camera on the 1024 by 600 space that all coordinates here use.
		gm.getCamera().position.set(512, 300, 0);
		gm.getCamera().update();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gm.getCamera().combined);
		
		// Picks the walk and jump frames of the last selected hopper; any value other than 1, 2 or
		// 3 falls back to the default set.
		switch (gm.getData().getLastSelectedHopper()) {
		case 1: hopper = new Hopper(res.walkFrames1, res.jumpFrames1, 20); break;
		case 2: hopper = new Hopper(res.walkFrames2, res.jumpFrames2, 20); break;
		case 3: hopper = new Hopper(res.walkFrames3, res.jumpFrames3, 20); break;
		default: hopper = new Hopper(res.walkFrames, res.jumpFrames, 20);break;
		}
		
		inputMultiplexer = new InputMultiplexer();
		// Added first, so keyDown sees the back key before any button adapter.
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Sends the Android back key to keyDown instead of letting the system handle it.
		Gdx.input.setCatchBackKey(true);
		gm.adsResolver.setVisibleAd(false);
		
		arrButtons = new ArrayList<IButton>();
		// Both popup buttons do the same thing: clear the popup flags, start the shrink animation
		// and register the menu buttons again.
		mSignPopup = new SignPopup(gm, inputMultiplexer, new IPopup() {
			@Override
			public void onBtn3() {}
			@Override
			public void onBtn2() {
				isPopup = false;
				mSignPopup.closePopup();
				MainScene.this.gm.setPopup(false);
				activateButtons();
			}
			@Override
			public void onBtn1() {
				isPopup = false;
				mSignPopup.closePopup();
				MainScene.this.gm.setPopup(false);
				activateButtons();
			}
		});
		
		button = new Button(res.texBtnScore[0], res.texBtnScore[1], SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,
				886, 14, -7, 0, 0, 0, 
				new IButtonListener() {
					@Override
					public void onTouthUp() {
						// Without a Google sign-in, the tap starts sign-in instead of opening the
						// leaderboards.
						if(!GoogleData.isSigned) {
							MainScene.this.gm.googleResolver.signIn();
						}else {
							MainScene.this.gm.googleResolver.showLeaderboards();
						}
					}

					@Override
					public void onTouthDown() {}
					@Override
					public void onTouthMoved() {}
					@Override
					public void onState() {}
					@Override
					public void offState() {}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button.getInputAdapter());
		
		button = new Button(res.texAchievements[0], res.texAchievements[1], SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,
				18, 14, 0, 0, 0, -7, 
				new IButtonListener() {
					@Override
					public void onTouthUp() {
						if(!GoogleData.isSigned) {
							MainScene.this.gm.googleResolver.signIn();
						}else {
							MainScene.this.gm.googleResolver.showAchievements();
						}
					}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button.getInputAdapter());
		
		// The radio button starts in the state given by SoundManager.isSoundOn.
		button = new RadioButton(res.texSoundOff[0], res.texSoundOff[1],
				res.texSoundOn[0], res.texSoundOn[1], SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,
				18, 466, 0, 0, 0, 0, SoundManager.isSoundOn, 
				new IButtonListener() {
					@Override
					public void onTouthUp() {
						// Sound effects and music share one toggle: both flags flip together, then
						// the menu music is started or stopped to match the new music flag.
						SoundManager.isSoundOn = !SoundManager.isSoundOn;
						SoundManager.isMusicOn = !SoundManager.isMusicOn;
						
						if(SoundManager.isMusicOn) {
							if(!SoundManager.isPlaying(SoundManager.MusicName.MENU)) SoundManager.playLooping(SoundManager.MusicName.MENU);
						}else {
							SoundManager.stop(SoundManager.MusicName.MENU);
						}
					}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button.getInputAdapter());
		
		btnSignPlus = new TextSignButton(res.tBtnG[0], res.tBtnG[1], Language.SIGN_IN, Language.SIGN_OUT, 
				gm.getFont(0), 0.4f, 32, 4, true, 
				new Color(85/255f, 44/255f, 120/255f, 1), new Color(0.8f, 0.4f, 0.4f, 1), SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,
				(1024 - res.tBtnG[0].getRegionWidth()) / 2, 22, 0, 0, 0, 0, 
				GoogleData.isSigned, new IButtonListener() {
					@Override
					public void onTouthUp() {
						// When signed out, the tap only asks for sign-in, and googleMessage
						// refreshes the label later; when signed in, the flag is cleared before
						// signOut and the label updates at once.
						if(!GoogleData.isSigned) {
							MainScene.this.gm.googleResolver.signIn();
						}else {
							GoogleData.isSigned = false;
							MainScene.this.gm.googleResolver.signOut();
							btnSignPlus.setState(GoogleData.isSigned);
						}
					}
				});
		arrButtons.add(btnSignPlus);
		inputMultiplexer.addProcessor(btnSignPlus.getInputAdapter());
		
		button = new TextButton(res.texBtnPlayMain[0], res.texBtnPlayMain[1], "",gm.getFont(0), 0.9f, 0, 5,
				false, new Color(1, 1, 0, 1f), new Color(1, 1, 0, 1f), SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,
				(1024 - res.texBtnPlayMain[0].getRegionWidth()) / 2, 184, 0, 0, 0, 0, 
				new IButtonListener() {
					@Override
					public void onTouthUp() {
						MainScene.this.gm.setNewScene(GameManager.SceneName.GAME, 0);
					}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button.getInputAdapter());
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(gm.getFont(1), new Color(85/255f, 44/255f, 120/255f, 1));
		
		bgWater1 = new TiledDrawable(res.texWater1);
		bgGrass = new TiledDrawable(res.texBgGrass);
		
		bgTree1 = res.texBgTree;
		bgHouse = res.texBgHouse;
		bgMountain = res.texBgMountain;
		bgBush1 = res.texBgBush;
		bgCloud1 = res.texBgCloud;
		bgTree2 = res.texBgTree;
		bgBush2 = res.texBgBush;
		bgCloud2 = res.texBgCloud;
		bgCloud3 = res.texBgCloud;
		
		hopperText = res.texHopperText;
		
		// Start positions are random across the screen, with the second tree, bush and cloud set
		// further right so the copies start apart; the first two clouds get a height of 300 to
		// 499, the third 220 to 539.
		rand = new Random();
		mHouse1PositionX = rand.nextInt(850);
		mMountain1PositionX = rand.nextInt(700);
		mTree1PositionX = rand.nextInt(500);
		mBush1PositionX = rand.nextInt(700);
		mTree2PositionX = rand.nextInt(700) + 500;
		mBush2PositionX = rand.nextInt(500) + 700;
		mCloud1PositionX = rand.nextInt(550);
		mCloud1PositionY = rand.nextInt(200) + 300;
		mCloud2PositionX = rand.nextInt(500) + 700;
		mCloud2PositionY = rand.nextInt(200) + 300;
		mCloud3PositionX = rand.nextInt(900);
		mCloud3PositionY = rand.nextInt(320) + 220;
	}

	@Override
	public void create() {
		gm.setPopup(false);
		// isLoadCompleted guards the connection check so it runs only the first time a menu scene
		// is created for this GameManager.
		if(!gm.isLoadCompleted) {
			gm.isLoadCompleted = true;
			gm.checkConnectOnline();
		}
	}

	/**
	 * Each call appends every button adapter to the multiplexer; deactivateButtons removes them
	 * again.
	 */
	public void activateButtons() {
		for(int i = 0; i < arrButtons.size(); i++) inputMultiplexer.addProcessor(arrButtons.get(i).getInputAdapter());
	}
	public void deactivateButtons() {
		for(int i = 0; i < arrButtons.size(); i++) inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
	}
	
	@Override
	public void update(float deltaTime) {
		// bgDelta is an int, so the compound assignment truncates the sum each frame; the growing
		// total drives the grass and platform offsets in present.
		bgDelta += GameScene.PLATFORM_SPEED * deltaTime * 1.2f / 5;
		
		// Scroll step for this frame in whole units; for example, a product of 2.7 moves the
		// scenery by 2, and a product below 1 leaves it still.
		final int delta = (int) (GameScene.PLATFORM_SPEED * deltaTime * 1.2f / 5);
		
		mHouse1PositionX -= delta;
		// Once an item is well past the left edge, it respawns beyond the right edge at 1024 plus
		// a random offset, so items reappear at uneven intervals.
		if(mHouse1PositionX < -250) mHouse1PositionX = rand.nextInt(500) + 1024;
		
		mMountain1PositionX -= delta;
		if(mMountain1PositionX < -400) mMountain1PositionX = rand.nextInt(200) + 1024;
		
		mTree1PositionX -= delta;
		if(mTree1PositionX < -200) mTree1PositionX = rand.nextInt(500) + 1024;
		
		mBush1PositionX -= delta;
		if(mBush1PositionX < -200) mBush1PositionX = rand.nextInt(500) + 1024;
		
		mTree2PositionX -= delta;
		if(mTree2PositionX < -200) mTree2PositionX = rand.nextInt(500) + 1024;
		
		mBush2PositionX -= delta;
		if(mBush2PositionX < -200) mBush2PositionX = rand.nextInt(500) + 1024;
		
		// Clouds move one and a half times as fast, using integer maths: a delta of 3 gives 9 / 2
		// = 4.
		mCloud1PositionX -= delta * 3 / 2;
		if(mCloud1PositionX < -300) {
			mCloud1PositionX = rand.nextInt(500) + 1024;
			mCloud1PositionY = rand.nextInt(200) + 300;
		}
		
		mCloud2PositionX -= delta * 3 / 2;
		if(mCloud2PositionX < -300) {
			mCloud2PositionX = rand.nextInt(500) + 1024;
			mCloud2PositionY = rand.nextInt(200) + 300;
		}
		
		mCloud3PositionX -= delta * 3 / 2;
		if(mCloud3PositionX < -300) {
			mCloud3PositionX = rand.nextInt(900) + 1024;
			mCloud3PositionY = rand.nextInt(320) + 220;
		}
	}
	
	@Override
	public void present(float deltaTime) {
		update(deltaTime);

		// Drawing runs from back to front: sky, clouds, mountain, house, trees and bushes, grass,
		// title, platform strip, hopper, water, buttons, then the dim layer and the popup on top.
		batch.begin();
		batch.draw(res.texBgGame, 0, 0, 1024, 600);
		
		batch.draw(bgCloud1, mCloud1PositionX, mCloud1PositionY);
		batch.draw(bgCloud2, mCloud2PositionX, mCloud2PositionY);
		batch.draw(bgCloud3, mCloud3PositionX, mCloud3PositionY);
		
		batch.draw(bgMountain, mMountain1PositionX, 60);
		batch.draw(bgHouse, mHouse1PositionX, 62);
		
		batch.draw(bgTree1, mTree1PositionX, 62);
		batch.draw(bgBush1, mBush1PositionX, 62);
		
		batch.draw(bgTree2, mTree2PositionX, 62);
		batch.draw(bgBush2, mBush2PositionX, 62);

		// Java's remainder keeps the sign, so the offset stays between -151 and 0 and the grass
		// wraps every 152 units instead of drifting away.
		bgGrass.draw(batch, -bgDelta % 152, 28, 1230, 60);
		batch.draw(hopperText, 512 - hopperText.getRegionWidth()/2, 390);
		
		// Eighteen platform tiles scroll at two and a half times the grass rate; with bgDelta 30
		// the offset is 150 / 2 % 60 = 15, shifting every tile 15 units left.
		for(int i=0; i<18; i++){
			batch.draw(res.texPlatformCentre, res.texPlatformCentre.getRegionWidth() * i - bgDelta * 5 / 2 % 60, 50);
		}

		// The hopper is put into the running state at a fixed height every frame, so it animates
		// in place while the scenery moves.
		hopper.setCurrentState(State.running_usual);
		hopper.setCurrentYPosition(110);
		hopper.present(batch, deltaTime, null);
		
		bgWater1.draw(batch, gm.getDeltaXWater() / 2 - 110 - gm.getPaddind()%100, 0, 1330, 48);
		
		for(int i = 0; i < arrButtons.size(); i++) arrButtons.get(i).present(batch, deltaTime);
		if(isPopup) {
			// The dim layer is 1024 by 768 and is drawn between ScreenManager.beginMaxBg and
			// endMaxBg calls, which take the camera and batch.
			ScreenManager.beginMaxBg(gm.getCamera(), batch);
			batch.draw(res.texPlateBg, 0, 0, res.texPlateBg.getRegionWidth() / 2, res.texPlateBg.getRegionHeight() / 2, 1024,
					768, 1, 1, 0);
			ScreenManager.endMaxBg(gm.getCamera(), batch);
		}
		// Called every frame; SignPopup draws nothing unless it is open or closing.
		mSignPopup.present(batch, deltaTime);
		
		batch.end();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		// Disposes only the batch this scene created; its textures come from the GameManager's
		// Resources.
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back or Q closes an open popup and consumes the key; with no popup, it quits the app.
		if(keycode == Keys.BACK || keycode == Keys.Q) {
			if(isPopup) {
				isPopup = false;
				gm.setPopup(false);
				if(mSignPopup.getState()) mSignPopup.closePopup();
				activateButtons();
				return true;
			}else Gdx.app.exit();
		}
		// Other keys return false, so later processors in the multiplexer still receive them.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);
		return false;
	}
	
	@Override
	public void restoreCompleted() {
		
	}

	@Override
	public void googleMessage(int requestCode, String message) {
		// Refreshes the sign-in button after any Google callback, whatever the request code and
		// message, so it also reflects a sign-in started from the score or achievements button.
		btnSignPlus.setState(GoogleData.isSigned);
	}
	
	@Override
	public InputMultiplexer getMultiplexer() {
		// The popup shares this multiplexer, so its adapters are added and removed here too.
		return inputMultiplexer;
	}
}
