/*
 * Shows a logo while the game's assets load in the background, then switches to the main scene.
 * The constructor loads the logo synchronously through the shared asset manager. Each frame,
 * present draws the logo and then calls update. update waits ten frames, starts res.load(), and
 * polls the manager until it finishes. It hands over to the main scene only after loading is done
 * and at least two seconds have passed since loading began.
 */
package com.jalnoza.doodlehopper.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnoza.doodlehopper.GameManager;
import com.jalnoza.doodlehopper.Scene;

public class PreloaderScene extends Scene {

    /**
     * Frame counter that stops at 10; it delays the start of asset loading.
     */
    private float updateCount = 0;
    /**
     * Holds the delta of the frame on which loading started; subtracted from stopTimeCount so the
     * two-second wait is measured from that frame.
     */
    private float startTimeCount = 0;
    private float stopTimeCount = 0;

    private boolean startLoad = false;
    private boolean setNewScene = false;
    private boolean isLoadet = false;
    private boolean isPreloader = false;

    private float progress = 0;
    private float alpha = 1;
    private boolean isAlpha = false;

    private SpriteBatch batch;
    private Texture fonLogo;

    public PreloaderScene(GameManager scene) {
        super(scene);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(gm.getCamera().combined);

        res.getManager().load("gfx/logo.png", Texture.class, res.getTextureParameter());

        // Blocks until the logo is ready so the get call below cannot fail on an unloaded asset.
        res.getManager().finishLoading();

        fonLogo = res.getManager().get("gfx/logo.png", Texture.class);

        updateCount = 0;
        startLoad = false;
        setNewScene = false;
        isLoadet = false;
        isPreloader = false;
    }

    @Override
    public void update(float deltaTime) {

        if (updateCount < 10) {
            updateCount += 1; // min 10 update
        }

        // Because present draws before calling update, the logo has been drawn ten times before
        // the heavier asset loading starts.
        if (!startLoad && updateCount == 10) {
            startLoad = true;
            stopTimeCount = 0;
            startTimeCount += deltaTime;
            res.load();
        }

        // The manager's update returns false while work remains, so progress is reported as a
        // percentage until the final call.
        if (startLoad && !isLoadet && !res.getManager().update()) { // loading assets
            progress = res.getManager().getProgress() * 100;
        } else if (startLoad && !isLoadet) {// finish load assets
            progress = 100;
            res.loadCompleted();
            isLoadet = true;
        }

        if (startLoad && !setNewScene) {
            stopTimeCount += deltaTime;
        }

        // Example: stopTimeCount is reset and then given the same delta as startTimeCount on the
        // start frame, so the difference starts at 0 and reaches 2 about two seconds after loading
        // began, even if loading ends sooner.
        if (!isPreloader && stopTimeCount - startTimeCount >= 2f) {
            isPreloader = true;
        }

        // setNewScene blocks a second setNewScene call on later frames and also stops the timer.
        if (isLoadet && isPreloader && !setNewScene) {
            setNewScene = true;
            gm.setNewScene(GameManager.SceneName.MAIN, 0);
        }
    }

    @Override
    public void present(float deltaTime) {
        batch.begin();

        // After the two seconds pass, the screen is no longer cleared; the logo is drawn only when
        // gm.isCloudAndWater() returns true.
        if (!isPreloader) {
            GL20 gl = Gdx.gl;
            gl.glClearColor(1, 1, 1, 0.7f);
            gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            if (gm.isCloudAndWater()) {
                batch.draw(fonLogo, 0, 0);
            }
        }

        batch.end();

        // Update runs after drawing, so a scene switch takes effect only after this frame's logo
        // is on screen.
        update(deltaTime);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the logo loaded in the constructor along with this scene's own batch.
        res.getManager().unload("gfx/logo.png");
        batch.dispose();
    }

    @Override
    public void restoreCompleted() {

    }

    @Override
    public void create() {

    }

    @Override
    public void googleMessage(int code, String message) {

    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return null;
    }
}
