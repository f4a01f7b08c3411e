/*
 * Starts the app, steps it to the main menu and checks the menu by tapping fixed screen points and
 * calling lifecycle methods, then reading sound flags, sign-in state, button text and the shown
 * scene.
 */
package com.jalnoza.doodlehopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.doodlehopper.SoundManager.MusicName;
import com.jalnoza.doodlehopper.scenes.MainScene;
import com.jalnoza.pl_online.PluginOnline;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The main menu and the game core's handling of language, settings, focus and pause. */
public class MenuTest extends HostTest {
	/**
	 * Reads the sign button's first text label through its named children, which is the text the
	 * player sees.
	 */
	private String signLabel() {
		Label label = get(get(scene(), "btnSignPlus"), "textLabel_0");
		return label.getText().toString();
	}

	@Test
	@Config(qualifiers = "ru-rRU")
	public void russianLocaleShowsRussianStrings() {
		startToMenu();
		// Under the ru-rRU qualifier the strings load in Russian, and the font must hold Cyrillic
		// glyphs to draw them.
		assertEquals("Войти", Language.SIGN_IN);
		assertEquals("Войти", signLabel());
		assertNotNull(gm.getFont(0).getData().getGlyph('Ж'));
		// a key the file lacks keeps the given text
		assertEquals("Hopper", new Language(gm.actionResolver).readTranslate("Hopper", "NO_SUCH_KEY"));
	}

	@Test
	public void soundSwitchIsSavedOnPause() {
		startToMenu();
		assertTrue(SoundManager.isPlaying(MusicName.MENU));
		// The point (68, 84) toggles sound and music together: one tap turns both off and stops
		// the menu music, and the next turns both back on.
		tap(68, 84);
		assertFalse(SoundManager.isSoundOn || SoundManager.isMusicOn);
		assertFalse(SoundManager.isPlaying(MusicName.MENU));
		tap(68, 84);
		assertTrue(SoundManager.isSoundOn && SoundManager.isMusicOn);
		assertTrue(SoundManager.isPlaying(MusicName.MENU));

		// Turned off again, paused and started anew, the setting comes back off, so pause must
		// write it.
		tap(68, 84);
		gm.pause();
		start();
		assertFalse(SoundManager.isSoundOn || SoundManager.isMusicOn);
	}

	@Test
	public void signButtonFollowsTheSignedState() {
		startToMenu();
		PluginOnline online = get(gm.googleResolver, "mPluginOnline");
		assertEquals("Sign In", signLabel());
		// One point signs in when signed out and signs out when signed in, and the label follows
		// each change.
		tap(512, 543);
		assertTrue(online.isSignedIn() && GoogleData.isSigned);
		assertEquals("Sign Out", signLabel());
		tap(512, 543);
		assertFalse(online.isSignedIn() || GoogleData.isSigned);
		assertEquals("Sign In", signLabel());
	}

	@Test
	public void leaderboardsAndAchievementsSignInFirst() {
		startToMenu();
		PluginOnline online = get(gm.googleResolver, "mPluginOnline");
		// While signed out, the first tap only signs in; the second shows the board once.
		tap(946, 531);
		assertTrue(online.isSignedIn());
		assertEquals(0, online.getLeaderboardsShown());
		tap(946, 531);
		assertEquals(1, online.getLeaderboardsShown());

		// Signs out so that achievements are also tried from the signed-out state.
		tap(512, 543);
		tap(78, 531);
		assertTrue(online.isSignedIn());
		assertEquals(0, online.getAchievementsShown());
		tap(78, 531);
		assertEquals(1, online.getAchievementsShown());
	}

	@Test
	public void focusAndPauseKeepTheMusic() {
		startToMenu();
		// Losing focus alone, with no pause call, stops the menu music.
		activity.onWindowFocusChanged(false);
		assertFalse(SoundManager.isPlaying(MusicName.MENU));
		activity.onWindowFocusChanged(true);
		assertTrue(SoundManager.isPlaying(MusicName.MENU));

		gm.pause();
		assertFalse(SoundManager.isPlaying(MusicName.MENU));
		assertTrue(Gdx.app.getPreferences("pref").contains("isSoundOn"));
		// the GL context is lost: the textures come back through RestoringManager
		Texture.invalidateAllTextures(Gdx.app);
		gm.resume();
		assertTrue(SoundManager.isPlaying(MusicName.MENU));
		assertTrue((Boolean) get(gm, "isRestoring"));
		// The 300-frame cap makes a stuck restore fail the test instead of hanging it.
		for (int i = 0; i < 300 && (Boolean) get(gm, "isRestoring"); i++) frame();
		assertFalse((Boolean) get(gm, "isRestoring"));
		assertTrue(gm.getResources().getManager().isLoaded("gfx/bg/background.jpg"));
	}

	@Test
	public void leavingTheMenuFreesItsBatch() {
		startToMenu();
		// Leaving the menu and coming back with BACK must leave the managed shader count as it
		// was.
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		tap(512, 356);
		key(Keys.BACK);
		assertTrue(scene() instanceof MainScene);
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void backLeavesTheApp() {
		startToMenu();
		key(Keys.BACK);
		// Runs the main looper's pending work so the effect of BACK shows before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
