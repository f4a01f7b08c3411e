/*
 * Starts the app and checks its set-up: the game view first in the layout, GameManager as listener
 * and a screen-view hit sent first, then a preloader held past 1.5 seconds that gives way to the
 * main scene once loading has finished.
 */
package com.jalnoza.doodlehopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jalnoza.doodlehopper.scenes.MainScene;
import com.jalnoza.doodlehopper.scenes.PreloaderScene;

import org.junit.Test;

public class StartTest extends HostTest {
	@Test
	public void appStartsWithPreloaderThenMenu() {
		start();
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
		assertTrue(activity.getApplicationListener() instanceof GameManager);
		// newTracker returns the tracker already made for that id, so this reads the first hit the
		// app sent.
		assertEquals("screenview", GoogleAnalytics.getInstance(activity).newTracker("UA-00000000-0").getHits().get(0).get("&t"));

		assertTrue(scene() instanceof PreloaderScene);
		frames(1.5f);
		assertTrue(scene() instanceof PreloaderScene);
		for (int i = 0; i < 600 && scene() instanceof PreloaderScene; i++) frame();
		assertTrue(scene() instanceof MainScene);
		assertTrue(gm.getResources().getManager().isFinished());
	}
}
