/*
 * Drives texture reloading after the graphics context is lost, by polling the shared AssetManager
 * each frame. Once the manager reports that all assets are loaded, it calls the callback given to
 * prepareRestoring. Because update() keeps returning true, the callback repeats on each later
 * poll. prepareRestoring must come before updateRestoring.
 */
package com.jalnoza.doodlehopper;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnoza.doodlehopper.interfaces.IEndEvent;

public class RestoringManager
{
    private Resources res;
    private SpriteBatch batch;
    private IEndEvent pCompletedRestoring;
	public static boolean pause;
	public static boolean resume;

    public RestoringManager(GameManager gm)
    {
        this.res = gm.getResources();
        // Makes libGDX reload managed textures through this manager when the context is lost.
        Texture.setAssetManager(res.getManager());

        batch = new SpriteBatch();
        // set the projection matrix (for proper scaling)
        batch.setProjectionMatrix(gm.getCamera().combined);
    }

    public void prepareRestoring(IEndEvent endEvent)
    {
        this.pCompletedRestoring = endEvent;
    }

    public void updateRestoring(float delta)
    {
		// Each call advances loading one step, and pCompletedRestoring is null until
		// prepareRestoring has run.
		if(res.getManager().update())
		{
			pCompletedRestoring.OnEndEvent();
		}
    }

    public void dispose()
    {
        batch.dispose();
    }
}
