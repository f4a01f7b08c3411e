package com.jalnoza.doodlehopper;

import static org.junit.Assert.assertTrue;

import com.jalnoza.doodlehopper.scenes.MainScene;
import com.jalnoza.doodlehopper.scenes.PreloaderScene;

import org.junit.Test;

public class StartTest extends HostTest {
	@Test
	public void preloaderGivesWayToMenu() {
		start();
		assertTrue(scene() instanceof PreloaderScene);
		frames(1);
		assertTrue(scene() instanceof PreloaderScene);
		frames(2);
		assertTrue(scene() instanceof MainScene);
	}
}
