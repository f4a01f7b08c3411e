/*
 * Fits a logical 1024x600 scene into any window by computing a screen viewport, plus a taller
 * 1024x768 camera viewport for backgrounds that bleed past it. All results are static fields, so
 * resize must run before setViewport, the touch mappers or the background switch are used.
 */
package com.jalnoza.doodlehopper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ScreenManager
{
	public static final int PADDING_Y_CONST = 84;
	public static float PADDING_X = 0f, PADDING_Y = PADDING_Y_CONST;
	public static final int WIN_WIDTH_MAX = 1024;
	public static final int WIN_HEIGHT_MAX = 768;
	// resolution
	public static int WinW;
	public static int WinH;
	public static final float SCREEN_SCALE = 0.09f;
	public static float maxScale = 0f;

	// screen view
	public static int svW, svH, svX, svY;

	// camera view
	public static int cmW, cmH, cmX, cmY;
	
	public static void resize(int width, int height)
	{
		// The width and height arguments are ignored and the window size is read from Gdx.graphics
		// instead.
		WinW = Gdx.graphics.getWidth();
		WinH = Gdx.graphics.getHeight();
		
		// 4:3 is about 1.333 and 1024:600 about 1.707. A window is fitted against these two
		// bounds.
		float screenRatioMax = (float)WIN_WIDTH_MAX / WIN_HEIGHT_MAX;		// 4:3
		float screenRatioMin = (float)WIN_WIDTH_MAX / 600;					// 1024:600
		float screenRatioCurrent = (float)WinW / WinH;
		
		// Case 1
		if( screenRatioCurrent == screenRatioMin)
		{
			// Only an exact float match lands here. For 1024x600, cmH = 768 and cmY = (600-768)/2
			// = -84, which matches PADDING_Y_CONST.
			svW = WinW;
			svH = WinH;
			svX = 0;
			svY = 0;
			
			cmW = WinW;
			cmH = (int) (WinW / screenRatioMax);
			cmX = 0;
			cmY = (WinH - cmH) / 2;
		}
		// Case 2
		else if(WinW > WinH * screenRatioMin)
		{
			// The window is wider than 1024:600, so the viewport is widened by at most 0.09 of
			// ratio and centred. For 1280x600, maxScale = 0.09, svW = 600*1.797 = 1078, svX = 101
			// and cmH = 768.
			if(Math.abs(screenRatioMin - screenRatioCurrent) < SCREEN_SCALE)
			{
				maxScale = Math.abs(screenRatioMin - screenRatioCurrent);
			}
			else
			{
				maxScale = SCREEN_SCALE;
			}
			
			svW = (int) (WinH * (maxScale + screenRatioMin));
			svH = WinH;
			svX = (WinW - svW) / 2;
			svY = 0;
			
			cmW = svW;
			cmH = (int) (svH * 1.28f);
			cmX = (WinW - cmW) / 2;
			cmY = (WinH - cmH) / 2;
		}
		// Case 3
		else if(WinW < WinH * screenRatioMin)
		{
			// The window is narrower than 1024:600. Only when it is also narrower than 4:3 does
			// the ratio shrink by up to 0.09. For 800x800, maxScale = 0.09, svH = 494, svY = 153,
			// cmH = 643 and cmY = 78. Between the two ratios maxScale stays 0.
			if(WinH > WinW / screenRatioMax)
			{
				if(Math.abs(screenRatioMax - screenRatioCurrent) < SCREEN_SCALE)
					maxScale = Math.abs(screenRatioMax - screenRatioCurrent);
				else
					maxScale = SCREEN_SCALE;
			}
			else
				maxScale = 0f;
			
			svW = WinW;
			svH = (int) (WinW / (screenRatioMin - maxScale));
			svX = 0;
			svY = (WinH - svH) / 2;
			
			cmW = WinW;
			cmH = (int) (WinW / (screenRatioMax - maxScale));
			cmX = 0;
			cmY = (WinH-cmH)/2;
		}
		
		// The vertical overflow is measured in 768-unit camera space using integer division. For
		// 1024x600, (768-600)/2*768/768 = 84.
		if(cmH > WinH)
			PADDING_Y = (cmH-WinH)/2 * WIN_HEIGHT_MAX / cmH;
		else
			PADDING_Y = 0f;
		
		// The horizontal margin is in window pixels, for example (1280-1078)/2 = 101.
		if(WinW > cmW)
			PADDING_X = (WinW - cmW)/2;
		else
			PADDING_X = 0f;
		
		Gdx.app.log(Dynamics.TAG, "PADDING_X: " + PADDING_X + " maxScale: " + maxScale);
		
		Gdx.gl.glViewport(svX, svY, svW, svH);
	}

	public static void setViewport()
	{
		Gdx.gl.glViewport(svX, svY, svW, svH);
	}

	public static int getScreenX(int touthX)
	{
		// Maps window x to logical 0..1024. With svX 101 and svW 1078, touch 640 gives
		// 539*1024/1078 = 512.
		return (touthX - svX) * WIN_WIDTH_MAX / svW;
	}

	public static int getScreenY(int touthY)
	{
		// Flips y, since touches count from the top and the scene counts from the bottom. A touch
		// at svY maps to 600.
		return 600 - (touthY - svY) * 600 / svH;
	}
	
	public static void beginMaxBg(OrthographicCamera camera, SpriteBatch batch)
	{
		// Resets the camera to 1024x768 and the larger camera viewport. endMaxBg must follow to
		// restore the 1024x600 projection and screen viewport.
		camera.setToOrtho(false, WIN_WIDTH_MAX, WIN_HEIGHT_MAX);
        batch.setProjectionMatrix(camera.combined);
		Gdx.gl.glViewport(cmX, cmY, cmW, cmH);
	}
	
	public static void endMaxBg(OrthographicCamera camera, SpriteBatch batch)
	{
		camera.setToOrtho(false, WIN_WIDTH_MAX, 600);
        batch.setProjectionMatrix(camera.combined);
		Gdx.gl.glViewport(svX, svY, svW, svH);
	}
}
