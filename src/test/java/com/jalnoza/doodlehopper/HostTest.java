package com.jalnoza.doodlehopper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * The device's part around the app, shared by the tests and PlayOnHost: Android starts
 * AndroidActivity, and since Robolectric has no GL thread, this plays it: a GL stand-in, the game
 * core's create and resize, then frames at a fixed 60 a second that run the posted runnables and
 * render(). Touches and keys go to the game's input processor in 1024x600 screen coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostTest.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public abstract class HostTest {
	public static final float FRAME = 1 / 60f;

	protected AndroidActivity activity;
	protected GameManager gm;
	private long lastFrame;

	/** Robolectric has no EGL to ask for GL ES 2.0. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	/** Starts the app as Android does and plays the GL thread's create and resize. */
	protected void start() {
		// Static state outlives an app in this JVM, unlike on a device.
		GoogleData.isSigned = false;
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(AndroidActivity.class).setup().get();
		gm = (GameManager) activity.getApplicationListener();
		final GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
				(proxy, method, args) -> {
					// Objects are made, shaders compile and link; everything else answers zero.
					if (method.getName().startsWith("glCreate") || method.getName().startsWith("glGen")) return 1;
					if ((method.getName().equals("glGetShaderiv") || method.getName().equals("glGetProgramiv"))
							&& ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS))
						((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(), 1);
					Class<?> type = method.getReturnType();
					if (type == int.class) return 0;
					if (type == boolean.class) return false;
					if (type == String.class) return "";
					return null;
				});
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return 1024; }
			@Override public int getHeight() { return 600; }
			@Override public int getBackBufferWidth() { return 1024; }
			@Override public int getBackBufferHeight() { return 600; }
			@Override public float getDeltaTime() { return FRAME; }
			@Override public float getPpcX() { return 100; }
			@Override public GL20 getGL20() { return gl; }
		};
		gm.create();
		gm.resize(1024, 600);
	}

	/** Starts the app and runs it until the main menu shows. */
	protected void startToMenu() {
		start();
		for (int i = 0; i < 600 && !(scene() instanceof com.jalnoza.doodlehopper.scenes.MainScene); i++) frame();
	}

	/**
	 * One frame of the GL thread, at most 60 a second as on a device, so the asset loader's thread
	 * keeps pace: the UI thread's and the game's posted runnables, then render().
	 */
	protected void frame() {
		long wait = lastFrame + (long) (FRAME * 1e9) - System.nanoTime();
		if (wait > 0) {
			try {
				Thread.sleep(wait / 1000000, (int) (wait % 1000000));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastFrame = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idle();
		Array<Runnable> posted = new Array<Runnable>();
		synchronized (activity.getRunnables()) {
			posted.addAll(activity.getRunnables());
			activity.getRunnables().clear();
		}
		for (Runnable runnable : posted) runnable.run();
		gm.render();
	}

	protected void frames(float seconds) {
		for (int i = 0; i < Math.round(seconds / FRAME); i++) frame();
	}

	protected void tap(int x, int y) {
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown(x, y, 0, 0);
		input.touchUp(x, y, 0, 0);
		frame();
	}

	protected void drag(int x1, int y1, int x2, int y2) {
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown(x1, y1, 0, 0);
		input.touchDragged(x2, y2, 0);
		input.touchUp(x2, y2, 0, 0);
		frame();
	}

	protected void key(int keycode) {
		InputProcessor input = Gdx.input.getInputProcessor();
		input.keyDown(keycode);
		input.keyUp(keycode);
		frame();
	}

	protected Scene scene() {
		return get(gm, "scene");
	}

	/** Reads a private field, for what the game shows only on screen. */
	@SuppressWarnings("unchecked")
	protected static <T> T get(Object object, String name) {
		try {
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static {
		ShadowLog.stream = System.out;
	}
}
