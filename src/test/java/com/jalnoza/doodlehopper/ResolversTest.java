/*
 * Starts the app, calls the ad and games-service resolvers the game holds, and reads the plugin
 * objects behind them to check that each call arrived, including banner layout, fullscreen
 * counting, pause, scores and results posted back to the game.
 */
package com.jalnoza.doodlehopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.jalnoza.doodlehopper.interfaces.IGoogleManager;
import com.jalnoza.pl_ads.PluginAds;
import com.jalnoza.pl_online.PluginOnline;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The game's ad and games-service calls, through AdsResolver and GoogleResolver as the activity builds them. */
public class ResolversTest extends HostTest {
	@Test
	public void adCallsReachTheAdService() {
		start();
		PluginAds ads = get(gm.adsResolver, "mPluginAds");
		View banner = ads.getBannerView();
		// The banner sits in the same parent as the game's view, the layout the activity built.
		assertSame(((AndroidGraphics) activity.getGraphics()).getView().getParent(), banner.getParent());

		// Each result is read right after the call, so the UI work the plugin posts has run by
		// then.
		gm.adsResolver.setVisibleAd(false);
		assertEquals(View.GONE, banner.getVisibility());
		gm.adsResolver.setVisibleAd(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		gm.adsResolver.setPositionAd(AdsData.ADS_POS_TOP_CENTER);
		// These are the two rules layoutParams adds for a top-centre position code.
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertNotEquals(0, rules[RelativeLayout.CENTER_HORIZONTAL]);

		// Showing before a load counts nothing; a load lets one show count and clears the loaded
		// flag, so the next show counts nothing: 0, then 1.
		gm.adsResolver.showFullscreenAd();
		assertEquals(0, ads.getFullscreenShows());
		gm.adsResolver.loadFullscreenAd();
		gm.adsResolver.showFullscreenAd();
		gm.adsResolver.showFullscreenAd();
		assertEquals(1, ads.getFullscreenShows());

		// Activity pause and resume reach the plugin's pauseAd and resumeAd.
		activity.onPause();
		assertTrue(ads.isPaused());
		activity.onResume();
		assertFalse(ads.isPaused());
		gm.adsResolver.closeAd();
		assertNull(ads.getBannerView());
	}

	@Test
	public void gamesServiceCallsReachTheService() {
		start();
		PluginOnline online = get(gm.googleResolver, "mPluginOnline");
		gm.googleResolver.signIn();
		assertTrue(gm.googleResolver.isSignedIn());
		// The lower second score leaves the best at 30.
		gm.googleResolver.submitScore("board", 30);
		gm.googleResolver.submitScore("board", 20);
		assertEquals(30, online.getBestScore("board"));
		gm.googleResolver.unlockAchievement("first");
		gm.googleResolver.incScore("steps");
		gm.googleResolver.incScore("steps");
		assertTrue(online.isUnlocked("first"));
		assertEquals(2, online.getIncrements("steps"));
		gm.googleResolver.showLeaderboards();
		gm.googleResolver.showAchievements();
		assertEquals(1, online.getLeaderboardsShown());
		assertEquals(1, online.getAchievementsShown());
		gm.googleResolver.signOut();
		assertFalse(gm.googleResolver.isSignedIn());
	}

	@Test
	public void callbacksArePostedToTheGameThread() {
		start();
		final List<Object> scores = new ArrayList<Object>();
		// A proxy stands in for the game's callback and records the first argument of each score
		// call.
		gm.googleResolver.setGoogleManager((IGoogleManager) Proxy.newProxyInstance(IGoogleManager.class.getClassLoader(),
				new Class<?>[] {IGoogleManager.class}, (proxy, method, args) -> {
					if (method.getName().equals("score")) scores.add(args[0]);
					return null;
				}));
		gm.googleResolver.submitScore("board", 7);
		gm.googleResolver.getScore("board");
		// Nothing arrives until a frame runs, and the score comes back as a long, 7L.
		assertTrue(scores.isEmpty());
		frame();
		assertEquals(List.of(7L), scores);

		// With no callback set, getScore queues no runnable for the game thread.
		gm.googleResolver.setGoogleManager(null);
		gm.googleResolver.getScore("board");
		assertEquals(0, activity.getRunnables().size);
	}
}
