package com.jalnoza.doodlehopper.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.doodlehopper.Dynamics;
import com.jalnoza.doodlehopper.GameManager;
import com.jalnoza.doodlehopper.GoogleData;
import com.jalnoza.doodlehopper.Language;
import com.jalnoza.doodlehopper.Matic;
import com.jalnoza.doodlehopper.Scene;
import com.jalnoza.doodlehopper.ScreenManager;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.interfaces.IPopup;
import com.jalnoza.doodlehopper.objects.Hopper;
import com.jalnoza.doodlehopper.objects.Platform;
import com.jalnoza.doodlehopper.popups.ExitPopup;
import com.jalnoza.doodlehopper.popups.RatePopup;
import com.jalnoza.doodlehopper.tools.State;

import java.util.ArrayList;
import java.util.Random;

/**
 * The run. Platforms scroll left under the hopper, which stands at Hopper.HOPPER_X_POSITION; a tap
 * jumps and a second tap in the air jumps again. Coins on platforms are collected, and falling
 * into the water ends the run and opens ExitPopup. Before the first tap the world stands still and
 * the hopper can be chosen on its plates.
 */
public class GameScene extends Scene implements InputProcessor {
	// px a second; the menu scrolls its scenery at 0.24 of it
	public static final int PLATFORM_SPEED = 600;
	// total coins that unlock the blue, orange and green hopper
	public static final int COAST_1 = 50;
	public static final int COAST_2 = 150;
	public static final int COAST_3 = 300;

	private static final int[] PRICES = {0, COAST_1, COAST_2, COAST_3};
	private static final float GRAVITY = 2400;
	private static final float JUMP_SPEED = 900;
	private static final int PLATFORM_COUNT = 6;
	private static final int LEVEL_MIN = 50, LEVEL_MAX = 230, LEVEL_STEP = 60;
	// distance between the centres of the hopper and a coin that takes the coin
	private static final float COIN_DISTANCE = 80;
	private static final int PLATE_Y = 420;

	private SpriteBatch batch;
	private InputMultiplexer inputMultiplexer, rateMultiplexer;
	private ExitPopup mExitPopup;
	private RatePopup mRatePopup;
	private Hopper hopper;
	private AtlasRegion[][] walkFrames, jumpFrames;
	private AtlasRegion[] closedHoppers;
	private ArrayList<Platform> platforms;
	private TiledDrawable bgWater;
	private Label textTap, textScore, textCoins, textPrice;
	private Random rand;

	private int state = State.running_before_click;
	private float hopperY, speedY;
	private float firstPlatformX;
	private float distance;
	private int score, coins, totalCoins;

	public GameScene(GameManager gm) {
		super(gm);
		gm.actionResolver.setAnalyticsScreen("Game");

		gm.getCamera().position.set(512, 300, 0);
		gm.getCamera().update();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gm.getCamera().combined);

		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
		gm.adsResolver.setVisibleAd(true);

		mExitPopup = new ExitPopup(gm, inputMultiplexer, new IPopup() {
			@Override
			public void onBtn1() {
				if(!GoogleData.isSigned) {
					GameScene.this.gm.googleResolver.signIn();
				}else {
					GameScene.this.gm.googleResolver.showLeaderboards();
				}
			}
			@Override
			public void onBtn2() {
				mExitPopup.quitPopup();
				GameScene.this.gm.setNewScene(GameManager.SceneName.GAME, 0);
			}
			@Override
			public void onBtn3() {
				mRatePopup.openPopup();
				Gdx.input.setInputProcessor(rateMultiplexer);
			}
		});
		// RatePopup has a multiplexer of its own, so while it is open only its buttons and this
		// scene's keys take input.
		rateMultiplexer = new InputMultiplexer(this);
		mRatePopup = new RatePopup(gm, rateMultiplexer, new IPopup() {
			@Override
			public void onBtn1() {
				GameScene.this.gm.actionResolver.openUrl(Dynamics.RATE_IT_URL);
				data.isRate = true;
				data.saveData();
				closeRatePopup();
			}
			@Override
			public void onBtn2() {
				closeRatePopup();
			}
			@Override
			public void onBtn3() {}
		});

		walkFrames = new AtlasRegion[][] {res.walkFrames, res.walkFrames1, res.walkFrames2, res.walkFrames3};
		jumpFrames = new AtlasRegion[][] {res.jumpFrames, res.jumpFrames1, res.jumpFrames2, res.jumpFrames3};
		closedHoppers = new AtlasRegion[] {null, res.texHopperClosed1, res.texHopperClosed2, res.texHopperClosed3};
		totalCoins = data.getCoins();
		hopper = new Hopper(walkFrames[data.getLastSelectedHopper()], jumpFrames[data.getLastSelectedHopper()], 20);

		bgWater = new TiledDrawable(res.texWater1);

		Label.LabelStyle style = new Label.LabelStyle(gm.getFont(0), new Color(85/255f, 44/255f, 120/255f, 1));
		textTap = new Label(Language.GAME_TAP, style);
		textTap.setAlignment(Align.center);
		textTap.setWidth(1024);
		textTap.setPosition(0, 320);
		textScore = new Label("", style);
		textScore.setPosition(20, 540);
		textCoins = new Label("", style);
		textCoins.setPosition(80, 480);
		textPrice = new Label("", new Label.LabelStyle(gm.getFont(0), new Color(1, 1, 0, 1)));
		textPrice.setAlignment(Align.center);
		textPrice.setWidth(res.texPlate[0].getRegionWidth());

		// The run starts on a platform under the hopper, then a raised one with three coins; the
		// gap after it is too wide to fall onto the next one without a jump.
		rand = new Random();
		platforms = new ArrayList<Platform>();
		platforms.add(createPlatform(4, 120, LEVEL_MIN, false, 1));
		platforms.add(createPlatform(4, 200, LEVEL_MIN + LEVEL_STEP, true, 3));
		while(platforms.size() < PLATFORM_COUNT) {
			Platform platform = createPlatform(0, 0, 0, false, 1);
			resetPlatform(platform);
			platforms.add(platform);
		}
		firstPlatformX = 100;
		hopperY = getTop(platforms.get(0));
	}

	private Platform createPlatform(int length, int distance, int level, boolean hasCoin, int coinsCount) {
		return new Platform(length, distance, level, true, res.texPlatformLeft, res.texPlatformRight, res.texPlatformCentre,
				res.texPlatformSmall, 0, 0, hasCoin, coinsCount, res.rotateFrames, res.bubbleFrames);
	}

	/**
	 * Makes the platform the next one after the last in the list: a new length, a gap that can
	 * be jumped and a level at most one step from the last one.
	 */
	private void resetPlatform(Platform platform) {
		Platform last = platforms.get(platforms.size() - 1);
		int length = rand.nextInt(8);
		int level = Math.max(LEVEL_MIN, Math.min(LEVEL_MAX, last.getLevel() + (rand.nextInt(3) - 1) * LEVEL_STEP));
		platform.reset(length, 100 + rand.nextInt(121), level, true, 0, 0, rand.nextInt(5) < 2,
				length >= 3 && rand.nextBoolean() ? 3 : 1, res.rotateFrames, res.bubbleFrames);
		last.setNextPlatformLength(length);
	}

	private float getTop(Platform platform) {
		return platform.getLevel() + res.texPlatformCentre.getRegionHeight();
	}

	/**
	 * The platform under the hopper's feet, the middle half of its width, as last drawn.
	 */
	private Platform getPlatformUnder() {
		for(Platform platform : platforms) {
			if(platform.getEndX() > Hopper.HOPPER_X_POSITION + hopper.getWidth() / 4
					&& platform.getStartX() < Hopper.HOPPER_X_POSITION + hopper.getWidth() * 3 / 4) return platform;
		}
		return null;
	}

	private void setState(int newState) {
		state = newState;
		hopper.setCurrentState(newState);
	}

	private void jump() {
		if(state == State.running_before_click || state == State.running_usual) {
			setState(State.jumping_one_click);
		}else if(state == State.jumping_one_click) {
			setState(State.jumping_second_click);
		}else return;
		speedY = JUMP_SPEED;
		hopper.resetJumpAnimation();
	}

	private void collectCoins() {
		float x = Hopper.HOPPER_X_POSITION + hopper.getWidth() / 2f, y = hopperY + hopper.getHeight() / 2f;
		for(Platform platform : platforms) {
			if(!platform.getHasCoin()) continue;
			// 1 is the left coin, 2 the middle and 3 the right one, 60 px apart
			for(int n = 1; n <= 3; n++) {
				if((n == 2 || platform.getCoinsCount() == 3) && !platform.getCoinDeleted(n)
						&& Matic.length(x, y, platform.getCoinCentreX() + (n - 2) * 60, platform.getCoinCentreY()) < COIN_DISTANCE) {
					platform.deleteCoin(n);
					coins++;
				}
			}
		}
	}

	private void gameOver() {
		setState(State.game_trouble);
		data.setLastCoins(coins);
		data.setCoins(data.getCoins() + coins);
		mExitPopup.setScore(score);
		mExitPopup.openPopup();
		gm.setPopup(true);
	}

	private void closeRatePopup() {
		mRatePopup.closePopup();
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	private int getPlateX(int i) {
		return 512 + (i - PRICES.length / 2) * (res.texPlate[0].getRegionWidth() + 10) + 5;
	}

	/**
	 * An unlocked hopper is stored as the chosen one and runs from now on; a locked one is not.
	 */
	private void chooseHopper(int i) {
		if(totalCoins < PRICES[i]) return;
		SoundManager.play(SoundManager.SoundName.CLICK);
		data.setLastSelectedHopper(i);
		hopper = new Hopper(walkFrames[i], jumpFrames[i], 20);
	}

	@Override
	public void create() {
		gm.setPopup(false);
	}

	@Override
	public void update(float deltaTime) {
		if(state == State.running_before_click || state == State.game_trouble) return;

		float shift = PLATFORM_SPEED * deltaTime;
		firstPlatformX -= shift;
		distance += shift;
		// a point for each platform tile run past
		score = (int) (distance / res.texPlatformCentre.getRegionWidth());

		Platform first = platforms.get(0);
		if(first.getEndX() < 0) {
			firstPlatformX += first.getOffsetX() - first.getStartX();
			platforms.remove(0);
			resetPlatform(first);
			platforms.add(first);
		}

		Platform platform = getPlatformUnder();
		if(state == State.running_usual) {
			// ran off the platform: falls
			if(platform == null) setState(State.jumping_one_click);
		}else {
			speedY -= GRAVITY * deltaTime;
			float newY = hopperY + speedY * deltaTime;
			// lands when it comes down over a platform's top
			if(platform != null && speedY < 0 && hopperY >= getTop(platform) && newY <= getTop(platform)) {
				newY = getTop(platform);
				speedY = 0;
				setState(State.running_usual);
			}
			hopperY = newY;
		}
		collectCoins();

		if(hopperY < 0) gameOver();
	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);

		batch.begin();
		batch.draw(res.texBgGame, 0, 0, 1024, 600);

		int offsetX = (int) firstPlatformX;
		for(Platform platform : platforms) {
			platform.setOffsetX(offsetX);
			platform.present(batch, deltaTime, null);
			offsetX = platform.getOffsetX();
		}

		hopper.setCurrentYPosition((int) hopperY);
		hopper.present(batch, deltaTime, null);

		bgWater.draw(batch, gm.getDeltaXWater(), 0, 1024 + 2 * res.texWater1.getRegionWidth(), res.texWater1.getRegionHeight());

		textScore.setText(Language.SCORE + ": " + score);
		textScore.draw(batch, 1);
		batch.draw(res.texCoin, 20, 480);
		textCoins.setText("" + coins);
		textCoins.draw(batch, 1);

		if(state == State.running_before_click) {
			textTap.draw(batch, 1);
			for(int i = 0; i < PRICES.length; i++) {
				int x = getPlateX(i);
				if(totalCoins >= PRICES[i]) {
					batch.draw(res.texPlate[i == data.getLastSelectedHopper() ? 1 : 0], x, PLATE_Y);
					batch.draw(walkFrames[i][0], x + 10, PLATE_Y + 10, res.texPlate[0].getRegionWidth() - 20, res.texPlate[0].getRegionHeight() - 20);
				}else {
					batch.draw(res.texPlateClosed[0], x, PLATE_Y);
					batch.draw(closedHoppers[i], x + 10, PLATE_Y + 10, res.texPlate[0].getRegionWidth() - 20, res.texPlate[0].getRegionHeight() - 20);
					textPrice.setText("" + PRICES[i]);
					textPrice.setPosition(x, PLATE_Y + 10);
					textPrice.draw(batch, 1);
				}
			}
		}

		if(mExitPopup.getState()) {
			ScreenManager.beginMaxBg(gm.getCamera(), batch);
			batch.draw(res.texPlateBg, 0, 0, res.texPlateBg.getRegionWidth() / 2, res.texPlateBg.getRegionHeight() / 2, 1024,
					768, 1, 1, 0);
			ScreenManager.endMaxBg(gm.getCamera(), batch);
		}
		mExitPopup.present(batch, deltaTime);
		mRatePopup.present(batch, deltaTime);

		batch.end();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK || keycode == Keys.Q) {
			// Back closes the rate prompt; otherwise it leaves the run, and its game-over popup,
			// for the menu.
			if(mRatePopup.getState()) {
				closeRatePopup();
			}else {
				if(mExitPopup.getState()) mExitPopup.quitPopup();
				gm.setNewScene(GameManager.SceneName.MAIN, 0);
			}
			return true;
		}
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
		// With a popup up the touch goes on to its buttons, added after this scene.
		if(mExitPopup.getState() || mRatePopup.getState()) return false;
		screenX = ScreenManager.getScreenX(screenX);
		screenY = ScreenManager.getScreenY(screenY);
		if(state == State.running_before_click && screenY >= PLATE_Y && screenY <= PLATE_Y + res.texPlate[0].getRegionHeight()) {
			for(int i = 0; i < PRICES.length; i++) {
				if(screenX >= getPlateX(i) && screenX <= getPlateX(i) + res.texPlate[0].getRegionWidth()) {
					chooseHopper(i);
					return true;
				}
			}
		}
		jump();
		return true;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public void restoreCompleted() {}

	@Override
	public void googleMessage(int requestCode, String message) {}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
}
