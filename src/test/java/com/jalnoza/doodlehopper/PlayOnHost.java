package com.jalnoza.doodlehopper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

/**
 * Starts the app on its host and plays a person's input, read from the system property "play":
 * steps separated by ';', each one of "wait SECONDS", "tap X Y", "drag X1 Y1 X2 Y2" or
 * "key NAME" (a libGDX key such as BACK or Q), in 1024x600 screen coordinates from the top left.
 * It prints the scene that shows, the pages the app opens and the app's log lines as it goes.
 * Run it with: mvn test -Dtest=PlayOnHost -Dplay="wait 4; tap 512 356; wait 1; tap 300 300; wait 3"
 */
public class PlayOnHost extends HostTest {
	private String shown = "";

	@Test
	public void play() throws ReflectiveOperationException {
		start();
		show();
		for (String step : System.getProperty("play", "wait 4; tap 512 356; wait 3; key BACK; wait 1; key BACK").split(";")) {
			String[] words = step.trim().split("\\s+");
			if (words[0].isEmpty()) continue;
			System.out.println("> " + step.trim());
			switch (words[0]) {
			case "wait":
				for (int i = 0; i < Math.round(Float.parseFloat(words[1]) / FRAME); i++) {
					frame();
					show();
				}
				break;
			case "tap":
				tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
				break;
			case "drag":
				drag(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
				break;
			case "key":
				key(Keys.class.getField(words[1].toUpperCase()).getInt(null));
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			show();
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
				System.out.println("opens " + intent.getDataString());
			if (activity.isFinishing()) {
				System.out.println("the app has finished");
				return;
			}
		}
	}

	private void show() {
		String name = scene().getClass().getSimpleName();
		if (!name.equals(shown)) System.out.println("scene: " + name);
		shown = name;
	}
}
