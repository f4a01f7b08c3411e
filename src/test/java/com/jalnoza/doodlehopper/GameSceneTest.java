/*
 * Plays runs of GameScene from the menu through HostTest's taps, keys and frames, and reads the
 * scene's private state by reflection. The tests cover a jump and landing, coin counting and
 * totals, and game over with the score, leaderboards and a restart. They also cover the rate
 * popup's input and drawing, hopper choice by price, the Back key, and the rules for double jumps
 * and falls.
 */
package com.jalnoza.doodlehopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnoza.doodlehopper.objects.Hopper;
import com.jalnoza.doodlehopper.objects.Platform;
import com.jalnoza.doodlehopper.popups.ExitPopup;
import com.jalnoza.doodlehopper.popups.RatePopup;
import com.jalnoza.doodlehopper.scenes.GameScene;
import com.jalnoza.doodlehopper.scenes.MainScene;
import com.jalnoza.doodlehopper.tools.State;
import com.jalnoza.pl_ads.PluginAds;
import com.jalnoza.pl_online.PluginOnline;

import org.junit.Test;

import java.util.List;

/**
 * The run, from the menu's Play button. Screen points: Play in the menu (512, 356); the hopper
 * plates (317..707 step 130, 105); on the game-over popup Play (199, 509), Leaderboards (333, 509),
 * Rate (827, 509); on the rate popup Rate (662, 390) and Cancel (362, 390). Any other point taps to
 * jump.
 */
public class GameSceneTest extends HostTest {
	private void play() {
		tap(512, 356);
		assertTrue(scene() instanceof GameScene);
	}

	private int state() {
		return get(scene(), "state");
	}

	private void runUntilState(int state) {
		// Capped at 300 frames, five seconds at 60 a second, so a state that is never reached
		// fails the assert rather than hanging.
		for (int i = 0; i < 300 && state() != state; i++) frame();
		assertEquals(state, state());
	}

	/** Jumps once, then lets the hopper run until it falls into the water. */
	private GameScene runToGameOver() {
		// The tap jumps from the start platform; the hopper then runs on with no more taps until
		// it falls into the water.
		tap(512, 300);
		runUntilState(State.game_trouble);
		// the game-over popup slides in
		frames(0.5f);
		return (GameScene) scene();
	}

	@Test
	public void tapJumpsAndLandsOnTheNextPlatform() {
		startToMenu();
		play();
		Platform next = HostTest.<List<Platform>>get(scene(), "platforms").get(1);
		tap(512, 300);
		assertEquals(State.jumping_one_click, state());
		runUntilState(State.running_usual);
		Hopper hopper = get(scene(), "hopper");
		// Landing snaps the hopper to the platform's level plus the centre tile's height, so the
		// match is exact.
		assertEquals(next.getLevel() + gm.getResources().texPlatformCentre.getRegionHeight(), hopper.getY(), 0);
	}

	@Test
	public void coinsAreCountedAndAddedToTheTotal() {
		startToMenu();
		// The run starts with 48 coins, and the three taken on it give 51, one past the blue
		// hopper's price of 50.
		gm.getData().setCoins(GameScene.COAST_1 - 2);
		play();
		runToGameOver();
		assertEquals(3, (int) get(scene(), "coins"));
		assertEquals(3, gm.getData().getLastCoins());
		assertEquals(GameScene.COAST_1 + 1, gm.getData().getCoins());
		// the total crossed the blue hopper's price
		ExitPopup popup = get(scene(), "mExitPopup");
		assertSame(gm.getResources().walkFrames1[0], get(popup, "hopperNew"));
		popup.closePopup();
		assertFalse(popup.getState());
	}

	@Test
	public void fallingEndsTheRunWithTheScoreAndPlayStartsAgain() {
		startToMenu();
		play();
		GameScene run = runToGameOver();
		int score = get(run, "score");
		ExitPopup popup = get(run, "mExitPopup");
		assertTrue(score > 0 && popup.getState());
		// The popup shows the run's score, the data stores it as the best, and it is posted to the
		// max-score leaderboard.
		assertEquals(score, (int) get(popup, "mCurScore"));
		assertEquals(score, gm.getData().getMaxScore());
		PluginOnline online = get(gm.googleResolver, "mPluginOnline");
		assertEquals(score, online.getBestScore("YOUR_LEADERBOARD_ID_MAX_SCORE"));
		// Leaderboards signs in first
		tap(333, 509);
		assertTrue(online.isSignedIn());
		// Now signed in, the same button shows the leaderboards.
		tap(333, 509);
		assertEquals(1, online.getLeaderboardsShown());

		frames(1);
		// After a second on the popup, Play builds a fresh GameScene that waits for the first tap.
		tap(199, 509);
		assertNotSame(run, scene());
		assertEquals(State.running_before_click, state());
		gm.getData().setMaxScore(1000);
		runToGameOver();
		// A score lower than the stored best leaves the best unchanged.
		assertEquals(1000, gm.getData().getMaxScore());
		// the fullscreen ad loaded at the first game over shows at the second
		frames(1);
		assertEquals(1, ((PluginAds) get(gm.adsResolver, "mPluginAds")).getFullscreenShows());
	}

	@Test
	public void rateOpensTheStorePageAndIsRemembered() {
		startToMenu();
		play();
		GameScene run = runToGameOver();
		RatePopup rate = get(run, "mRatePopup");
		// Rate on the game-over popup opens the rate popup and switches input to that popup's own
		// multiplexer.
		tap(827, 509);
		assertTrue(rate.getState());
		// while it grows: the backdrop covers the screen, the panel is scaled about its centre
		SpriteBatch batch = get(run, "batch");
		batch.begin();
		rate.present(batch, 0);
		// SpriteBatch keeps 20 floats per quad: x, y, colour, u and v for four corners. Floats 10
		// and 11 are the first quad's third corner, the backdrop's top right; floats 20 and 30 are
		// the panel's left and right x.
		float[] quads = get(batch, "vertices");
		int width = gm.getResources().texBgPopup.getWidth();
		assertEquals(1024, quads[10], 0);
		assertEquals(600, quads[11], 0);
		assertEquals(width * (float) get(rate, "scale"), quads[30] - quads[20], 0.01f);
		assertEquals(512, (quads[30] + quads[20]) / 2, 1);
		batch.end();
		frames(0.5f);
		// only the rate popup's buttons take input while it is open
		tap(199, 509);
		assertSame(run, scene());
		tap(362, 390);
		frames(0.5f);
		assertFalse(rate.getState());
		// Cancel closes the popup without opening the store page.
		assertNull(shadowOf(activity).getNextStartedActivity());

		tap(827, 509);
		frames(0.5f);
		tap(662, 390);
		assertEquals(Dynamics.RATE_IT_URL, shadowOf(activity).getNextStartedActivity().getDataString());
		frames(0.5f);
		tap(199, 509);
		assertNotSame(run, scene());

		// A fresh start reads the saved data, so isRate has survived.
		start();
		assertTrue(gm.getData().isRate);
	}

	@Test
	public void onlyUnlockedHoppersCanBeChosen() {
		startToMenu();
		gm.getData().setCoins(GameScene.COAST_1);
		play();
		// 50 coins unlock only the blue hopper. The plate at 707 costs 300, so this tap changes
		// nothing, and since it lands on a plate it does not start the run either.
		tap(707, 105);
		assertEquals(0, gm.getData().getLastSelectedHopper());
		assertEquals(State.running_before_click, state());
		tap(447, 105);
		assertEquals(1, gm.getData().getLastSelectedHopper());
		assertSame(gm.getResources().walkFrames1, get(get(get(scene(), "hopper"), "walkHopper"), "texture"));

		key(Keys.BACK);
		assertTrue(scene() instanceof MainScene);
		// The menu shows the chosen hopper as well, since the choice was stored.
		assertSame(gm.getResources().walkFrames1, get(get(get(scene(), "hopper"), "walkHopper"), "texture"));
	}

	@Test
	public void backClosesThePopupThenReturnsToTheMenu() {
		startToMenu();
		play();
		GameScene run = runToGameOver();
		tap(827, 509);
		// The first Back only closes the rate popup; the second leaves the run for the menu.
		key(Keys.BACK);
		assertSame(run, scene());
		frames(0.5f);
		assertFalse(((RatePopup) get(run, "mRatePopup")).getState());
		key(Keys.BACK);
		assertTrue(scene() instanceof MainScene);
	}

	@Test
	public void jumpLandAndFallRules() {
		startToMenu();
		play();
		Platform next = HostTest.<List<Platform>>get(scene(), "platforms").get(1);
		tap(512, 300);
		frames(0.1f);
		tap(512, 300);
		assertEquals(State.jumping_second_click, state());
		float speed = get(scene(), "speedY");
		// A third tap in the air is ignored: the state stays the same, and the speed has kept
		// falling under gravity.
		tap(512, 300);
		assertEquals(State.jumping_second_click, state());
		assertTrue((float) get(scene(), "speedY") < speed);

		// lands on the next platform's top, then runs off its end and falls
		runUntilState(State.running_usual);
		assertEquals(next.getLevel() + gm.getResources().texPlatformCentre.getRegionHeight(), (float) get(scene(), "hopperY"), 0);
		// Running past the next platform's end starts a fall while the hopper is still above the
		// water, and the water then ends the run.
		runUntilState(State.jumping_one_click);
		assertTrue((float) get(scene(), "hopperY") > 0);
		runUntilState(State.game_trouble);
	}
}
