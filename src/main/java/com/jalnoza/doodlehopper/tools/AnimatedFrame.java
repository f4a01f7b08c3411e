/*
 * Picks which atlas region to draw as time passes: looping through the frames, bouncing back and
 * forth, or holding frame 0. setAnimation sets the fps, mode, loop count, start frame and end
 * listener. getKeyFrame then advances the animation on each call, using the global frame delta
 * unless Data.PAUSE_GAME is set. When the loop count reaches zero, the listener is notified once.
 * The offset and size getters read the current frameIndex.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.doodlehopper.Data;
import com.jalnoza.doodlehopper.interfaces.IAnimationEndListener;

public class AnimatedFrame {
    /**
     * LOOP plays 0..last repeatedly. PINGPONG walks up and down the frames. FRAME always returns
     * frame 0 and never advances time.
     */
    public enum AnimationMode {
        LOOP, PINGPONG, FRAME
    }

    private TextureAtlas.AtlasRegion[] texture;
    private float frameDuration; // длительность одного кадра
    private float framesPerSecond; // колличество кадров в секунду
    private float timeCount; // счетчик времени проигрывания анимации
    private int frameIndex; // текущий кадр анимации
    private int loop; // количество повторений анимации
    private int loopStart; // loop count given to setAnimation, restored by resetAnimation
    /**
     * +1 while walking up the frames, -1 while walking down.
     */
    private int pingPongDirection;
    /**
     * 1 on the upward leg and 0 on the downward leg; it sets the bound in the ping-pong step test.
     */
    private int pingPongPass;
    private AnimationMode mode;
    /**
     * Keeps the end listener to a single call per run; it is cleared by setAnimation and
     * resetAnimation.
     */
    private boolean isSend = false;
    private boolean isAnimation = false;

    private IAnimationEndListener obj;

    private int totalFrames = 1; // кол-во кадров в анимации

    public AnimatedFrame(TextureAtlas.AtlasRegion[] textures) {

        texture = textures;
        totalFrames = texture.length;

        timeCount = 0;
        frameIndex = 0;
        mode = AnimationMode.FRAME;
    }

    public void setAnimation(float fps, AnimationMode animMode, int loop,
                             int startFrame, IAnimationEndListener sender) {
        framesPerSecond = fps;
        frameDuration = 1.0f / framesPerSecond;

        // Use -1 for endless play. A positive value is the number of passes (one leg each in
        // ping-pong), and 0 means finished.
        this.loop = loopStart = loop;
        pingPongDirection = 1;
        pingPongPass = 1;

        mode = animMode;

        obj = sender;
        timeCount = 0;
        frameIndex = startFrame;
        isSend = false;
        isAnimation = true;
    }

    /**
     * Restarts from frame 0 with the loop count last given to setAnimation, keeping fps, mode and
     * listener.
     */
    public void resetAnimation() {
        loop = loopStart;
        isSend = false;
        timeCount = 0;
        frameIndex = 0;
        isAnimation = true;
    }

    public void stopAnimation() {
        isAnimation = false;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    /**
     * Advancing happens inside this getter, so it should be called once per frame; each call adds
     * another frame delta.
     */
    public TextureAtlas.AtlasRegion getKeyFrame() {
        TextureAtlas.AtlasRegion rects = null;
        switch (mode) {
            case LOOP:
                rects = getFrameLoop();
                break;
            case PINGPONG:
                rects = getFramePingPong();
                break;
            case FRAME:
                rects = getFrame(0);
                break;
            default:
                rects = getFrameLoop();
                break;
        }

        return rects;
    }

    public TextureAtlas.AtlasRegion getFrame(int index) {
        return texture[index];
    }

    public int getIndexFrame() {
        return frameIndex;
    }

    public float getOffsetX() {
        return texture[frameIndex].offsetX;
    }

    public float getOffsetY() {
        return texture[frameIndex].offsetY;
    }

    public int getFrameWidth() {
        return texture[frameIndex].getRegionWidth();
    }

    public int getFrameHeight() {
        return texture[frameIndex].getRegionHeight();
    }

    private TextureAtlas.AtlasRegion getFrameLoop() {

        if (loop > 0 || loop == -1) {
            if (!Data.PAUSE_GAME)
                timeCount += Gdx.graphics.getDeltaTime();
            // The timer resets to 0 rather than subtracting the duration, so leftover time is
            // dropped and at most one frame advances per call.
            if (timeCount > frameDuration) {
                timeCount = 0;
                if (frameIndex < totalFrames - 1) {
                    frameIndex++;
                } else {
                    if (loop != -1)
                        loop--;
                    frameIndex = 0;
                }
            }
        }

        // Example: with 4 frames and loop 2, the sequence is 0,1,2,3,0,1,2,3. The wrap after the
        // second pass sets loop to 0, and this block then pins the last frame.
        if (loop == 0) {
            frameIndex = totalFrames - 1;
            if (obj != null && !isSend) {
                obj.OnEndAnimation();
                isSend = true;
            }
            if (isAnimation)
                isAnimation = false;
        }

        return texture[frameIndex];
    }

    private TextureAtlas.AtlasRegion getFramePingPong() {
        if (loop > 0 || loop == -1) {
            if (!Data.PAUSE_GAME)
                timeCount += Gdx.graphics.getDeltaTime();
            if (timeCount > frameDuration) {
                timeCount = 0;
                // Example with 3 frames: going up, 0<2 and 1<2 step to 2. Then 2<2 fails, so the
                // direction flips, frame becomes 1 and pass becomes 0. Going down, -1<0 steps to
                // 0. Then -0<0 fails and the direction flips upward again, giving 0,1,2,1,0,1,2.
                if (pingPongDirection * frameIndex < pingPongPass
                        * (totalFrames - 1)) {
                    frameIndex += pingPongDirection;
                } else {
                    if (loop != -1)
                        loop--;
                    pingPongDirection *= -1;
                    frameIndex += pingPongDirection;
                    pingPongPass = (pingPongPass + 1) % 2;
                }
            }
        }
        // When a listener is set, the listener fires on one call and isAnimation is cleared on the
        // next, because of the else-if.
        if (loop == 0) {
            frameIndex = 0;
            if (obj != null && !isSend) {
                obj.OnEndAnimation();
                isSend = true;
            } else if (isAnimation)
                isAnimation = false;
        }

        return texture[frameIndex];
    }
}
