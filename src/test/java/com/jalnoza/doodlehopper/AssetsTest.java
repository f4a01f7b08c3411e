/*
 * Checks, once the menu is up, that every public field of Resources except the listed unused ones
 * is loaded. Each region array must hold at least one frame, or two for a button or plate pair.
 */
package com.jalnoza.doodlehopper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class AssetsTest extends HostTest {
	@Test
	public void everyRegionTheScreensUseIsThere() throws IllegalAccessException {
		startToMenu();
		Resources res = gm.getResources();
		// declared, but no screen reads them
		List<String> unused = List.of("texPlateVer", "tBtn2", "pixmapAds");
		// a button's normal and pressed state, or a plate's two
		List<String> pairs = List.of("texBtnPlay", "texBtnPlayMain", "texSoundOn", "texSoundOff", "texAchievements",
				"texBtnRate", "texBtnScore", "texBtnN", "tBtnG", "tBtn1", "texPlate", "texPlateClosed");
		for (Field field : Resources.class.getFields()) {
			if (unused.contains(field.getName())) continue;
			Object value = field.get(res);
			assertNotNull(field.getName(), value);
			if (value instanceof AtlasRegion[]) {
				AtlasRegion[] regions = (AtlasRegion[]) value;
				// A pair needs both states; for example, the game scene's plates index texPlate at
				// 0 and 1.
				assertTrue(field.getName(), regions.length >= (pairs.contains(field.getName()) ? 2 : 1));
			}
		}
	}
}
