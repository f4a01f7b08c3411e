package com.jalnoza.doodlehopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.doodlehopper.buttons.TextSignButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;
import com.jalnoza.doodlehopper.objects.Joystick;
import com.jalnoza.doodlehopper.tools.AnimatedFrame;
import com.jalnoza.doodlehopper.tools.LabelAnim;
import com.jalnoza.doodlehopper.tools.ListImageObject;
import com.jalnoza.doodlehopper.tools.Scroll;
import com.jalnoza.doodlehopper.tools.ScrollList;

import org.junit.Test;

/** The buttons, pad, animations and scrolling lists the screens are built from, on the running app. */
public class WidgetsTest extends HostTest {
	@Test
	public void buttonWithoutImagesAndPadReleasedInItsCentre() {
		startToMenu();
		SpriteBatch batch = get(scene(), "batch");
		TextSignButton button = new TextSignButton(null, null, "In", "Out", gm.getFont(0), 1, 0, 0, false,
				Color.WHITE, Color.RED, null, null, 500, 300, 0, 0, 0, 0, false, new IButtonListener() {});
		batch.begin();
		button.present(batch, FRAME);
		button.touchDown(500, 300, 0, 0);
		button.present(batch, FRAME);
		batch.end();

		// at 100 px a cm: a 233 px pad at (0, 0), centre (116.5, 116.5), dead zone 25
		Joystick pad = new Joystick(gm, gm.getResources().texCoin, gm.getResources().texCoin, 0, 0, 100);
		pad.touchDown(116, 600 - 176, 0, 0);
		assertTrue(pad.getState());
		assertEquals(Joystick.Key.UP, pad.key);
		pad.touchUp(116, 600 - 116, 0, 0);
		assertFalse(pad.getState());
	}

	@Test
	public void animationsReplayAndSettle() {
		startToMenu();
		AtlasRegion[] regions = gm.getResources().walkFrames;
		AnimatedFrame frames = new AnimatedFrame(regions);
		frames.setAnimation(60, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
		for (int i = 0; i < 4 * regions.length; i++) frames.getKeyFrame();
		assertFalse(frames.isAnimation());
		frames.resetAnimation();
		assertSame(regions[0], frames.getKeyFrame());
		assertTrue(frames.isAnimation());

		// a second scale animation started while the first grows still ends at the label's scale
		LabelAnim label = new LabelAnim("10", new Label.LabelStyle(gm.getFont(0), Color.WHITE));
		label.setAnimScale(1.5f, null, null);
		label.update(0.2f);
		label.setAnimScale(1.5f, null, null);
		for (int i = 0; i < 100; i++) label.update(0.2f);
		assertEquals(1, label.getFontScaleX(), 0);
	}

	@Test
	public void scrollingLists() {
		startToMenu();
		// a touch stops a sideways fling; a vertical fling after it moves nothing sideways
		Scroll scroll = new Scroll(1000, 1000, true, 30);
		scroll.touchDown(0, 0, 0, 0);
		scroll.fling(-2000, 0, 0);
		scroll.update(0.05f);
		scroll.touchDown(0, 0, 0, 0);
		for (int i = 0; i < 20; i++) scroll.update(0.05f);
		float x = scroll.getVisualAmountX();
		scroll.fling(0, -2000, 0);
		for (int i = 0; i < 40; i++) scroll.update(0.05f);
		assertEquals(x, scroll.getVisualAmountX(), 0);
		assertTrue(scroll.getVisualAmountY() > 0);

		// an empty list keeps its scroll button at the start
		AtlasRegion coin = gm.getResources().texCoin;
		ScrollList list = new ScrollList(512, 500, 300, 200, coin, coin, gm.getCamera(), new InputMultiplexer(), null);
		list.update(FRAME);
		assertEquals(465, (float) get(list, "ySButtom"), 0);
		// a list without scroll images
		ScrollList bare = new ScrollList(512, 500, 300, 200, null, null, gm.getCamera(), new InputMultiplexer(), null);
		bare.activateScroll();
		bare.update(FRAME);
		bare.deactivateScroll();

		// an image entry draws into the running batch without ending it
		SpriteBatch batch = get(scene(), "batch");
		ListImageObject item = new ListImageObject(coin, coin, 512, 300, 100, 40);
		batch.begin();
		int calls = batch.totalRenderCalls;
		item.present(batch, FRAME);
		assertEquals(calls, batch.totalRenderCalls);
		batch.end();
	}
}
