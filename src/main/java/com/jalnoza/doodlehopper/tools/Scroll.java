/*
 * Tracks a two-axis scroll offset with fling momentum, elastic overscroll and a smoothed displayed
 * value. Gesture callbacks move the target amountX/amountY: touchDown arms the scroller and stops
 * any fling, pan drags the target, panStop ends the drag and fling starts a decaying glide. Each
 * frame, update advances the fling, eases visualAmountX/Y toward the target and, when not
 * dragging, springs the target back inside 0..max. Callers read getVisualAmountX/Y for drawing and
 * isAnimating to know whether motion continues.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.math.MathUtils;

public class Scroll {

    /**
     * Target offset; gestures and springback change it directly, and it may lie up to
     * overscrollDistance outside 0..max.
     */
    private float amountX, amountY;
    /**
     * Offset actually shown, which trails the target and is eased toward it in update.
     */
    private float visualAmountX, visualAmountY;

    private float maxX = 0, maxY = 0;

    private boolean overscrollX = true;
    private boolean overscrollY = true;

    /**
     * Fling duration in seconds; flingTimer counts down from it.
     */
    private float flingTime = 1f;
    private float flingTimer;
    private float velocityX, velocityY;

    private boolean clamp = true;
    private float overscrollDistance;
    /**
     * Springback speed per second, interpolated from min at the bound to max at a full
     * overscrollDistance beyond it.
     */
    private float overscrollSpeedMin = 30;
    private float overscrollSpeedMax = 300;

    private boolean panning = false;
    private boolean animating = false;

    /**
     * Easing gain for the visual offset: SPEED_FLING_MAX while panning so the display follows the
     * finger closely, SPEED_FLING_MIN otherwise; it is 0 until reset, pan or panStop first sets
     * it.
     */
    private int SPEED_FLING;
    private final int SPEED_FLING_MIN = 7;
    private final int SPEED_FLING_MAX = 25;

    /**
     * Set by touchDown and required by pan and fling; fling clears it so one touch yields at most
     * one fling.
     */
    public boolean isContains = false;

    public Scroll(float width, float height, boolean overscroll, float overscrollDistance){
        this.maxX = width;
        this.maxY = height;
        this.overscrollX = overscroll;
        this.overscrollY = overscroll;
        this.overscrollDistance = overscrollDistance;
    }

    public void update(float delta) {
        animating = false;
        if (flingTimer > 0) {
            // alpha falls linearly from 1 to 0 over the fling, so velocity 600 with delta 0.016
            // moves the target 9.6 at the start and half that midway.
            float alpha = flingTimer / flingTime;
            amountX -= velocityX * alpha * delta;
            amountY -= velocityY * alpha * delta;
            clamp();

            // clamp pins a value to exactly the overscroll bound, so these tests stop the fling on
            // an axis once it reaches the limit.
            if (amountX == -overscrollDistance) velocityX = 0;
            if (amountX >= maxX + overscrollDistance) velocityX = 0;
            if (amountY == -overscrollDistance) velocityY = 0;
            if (amountY >= maxY + overscrollDistance) velocityY = 0;

            flingTimer -= delta;
            if (flingTimer <= 0) {
                flingTimer = 0;
                velocityX = 0;
                velocityY = 0;
            }
            animating = true;
        }

        if (visualAmountX != amountX) {
            // Step is the larger of 500 per second and gap × SPEED_FLING × delta, capped at the
            // target so it never overshoots; a gap of 100 with SPEED_FLING 7 and delta 0.016 gives
            // max(8, 11.2) = 11.2.
            if (visualAmountX < amountX) visualScrollX(Math.min(amountX, visualAmountX + Math.max(500 * delta, (amountX - visualAmountX) * SPEED_FLING * delta)));
            else
                visualScrollX(Math.max(amountX, visualAmountX - Math.max(500 * delta, (visualAmountX - amountX) * SPEED_FLING * delta)));
            animating = true;
        }
        if (visualAmountY != amountY) {
            if (visualAmountY < amountY) visualScrollY(Math.min(amountY, visualAmountY + Math.max(500 * delta, (amountY - visualAmountY) * SPEED_FLING * delta)));
            else
                visualScrollY(Math.max(amountY, visualAmountY - Math.max(500 * delta, (visualAmountY - amountY) * SPEED_FLING * delta)));
            animating = true;
        }
        // Springback runs only after the finger lifts, so a drag can hold the content beyond its
        // bounds.
        if (!panning) {

            if (overscrollX) {
                if (amountX < 0) {
                    // With overscrollDistance 100 and amountX −50, speed is 30 + 270 × 0.5 = 165
                    // per second; once it passes 0 it snaps to exactly 0.
                    amountX += (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin) * -amountX / overscrollDistance) * delta;
                    if (amountX > 0) scrollX(0);
                    animating = true;
                } else if (amountX > maxX) {
                    // -(maxX − amountX) is the overshoot past maxX, so the same speed rule applies
                    // on the far side.
                    amountX -= (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin) * -(maxX - amountX) / overscrollDistance) * delta;
                    if (amountX < maxX) scrollX(maxX);
                    animating = true;
                }
            }
            if (overscrollY) {
                if (amountY < 0) {
                    amountY += (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin) * -amountY / overscrollDistance) * delta;
                    if (amountY > 0) scrollY(0);
                    animating = true;
                } else if (amountY > maxY) {
                    amountY -= (overscrollSpeedMin + (overscrollSpeedMax - overscrollSpeedMin) * -(maxY - amountY) / overscrollDistance) * delta;
                    if (amountY < maxY) scrollY(maxY);
                    animating = true;
                }
            }
        }
    }

    /**
     * Limits the target to −overscrollDistance..max + overscrollDistance when overscroll is on for
     * that axis, else to 0..max; the clamp flag can switch it off.
     */
    void clamp() {
        if (!clamp) return;
        scrollX(overscrollX ? MathUtils.clamp(amountX, -overscrollDistance, maxX + overscrollDistance) : MathUtils.clamp(amountX, 0, maxX));
        scrollY(overscrollY ? MathUtils.clamp(amountY, -overscrollDistance, maxY + overscrollDistance) : MathUtils.clamp(amountY, 0, maxY));
    }

    protected void visualScrollX(float pixelsX) {
        this.visualAmountX = pixelsX;
    }

    protected void visualScrollY(float pixelsY) {
        this.visualAmountY = pixelsY;
    }

    protected void scrollX(float pixelsX) {
        this.amountX = pixelsX;
    }

    protected void scrollY(float pixelsY) {
        this.amountY = pixelsY;
    }

    /**
     * Sets target and display together so the view jumps without easing.
     */
    public void setVisualAmountX(float pixelsX) {
        visualAmountX = pixelsX;
        amountX = pixelsX;
    }

    public void setVisualAmountY(float pixelsY) {
        visualAmountY = pixelsY;
        amountY = pixelsY;
    }

    public float getVisualAmountX() {
        return visualAmountX;
    }

    public float getVisualAmountY() {
        return visualAmountY;
    }

    public void setWidth(float width) {
        this.maxX = width;
    }

    public void setHeight(float height) {
        this.maxY = height;
    }

    public float getHeight() {
        return maxY;
    }

    public void setOverscroll(boolean overscroll) {
        this.overscrollX = overscroll;
        this.overscrollY = overscroll;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean getPanning() {
        return panning;
    }

    public void reset() {
        amountX = 0;
        amountY = 0;
        visualAmountX = 0;
        visualAmountY = 0;
        isContains = false;
        flingTimer = 0;
        panning = false;
        SPEED_FLING = SPEED_FLING_MIN;
    }

    /**
     * Only a fling that follows touchDown counts; each axis starts gliding only if its speed
     * exceeds 90, and either axis restarts the shared timer. The false return leaves the event
     * unhandled for the caller.
     */
    public boolean fling(float velocityX, float velocityY, int button) {
        if (isContains) {
            if (Math.abs(velocityX) > 90) {
                flingTimer = flingTime;
                this.velocityX = velocityX;
            }

            if (Math.abs(velocityY) > 90) {
                flingTimer = flingTime;
                this.velocityY = velocityY;
            }
            isContains = false;
        }
        return false;
    }

    /**
     * Subtracts the drag delta, so dragging toward positive x lowers amountX, and clamps after
     * each step.
     */
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (isContains) {
            panning = true;
            SPEED_FLING = SPEED_FLING_MAX;
            amountX -= deltaX;
            amountY -= deltaY;
            clamp();
        }
        return false;
    }

    public boolean panStop(float x, float y, int pointer, int button) {
        panning = false;
        SPEED_FLING = SPEED_FLING_MIN;
        return false;
    }

    /**
     * Stops any fling so the content holds still under the finger.
     */
    public boolean touchDown(float x, float y, int pointer, int button) {
        isContains = true;
        flingTimer = 0;
        velocityX = 0;
        velocityY = 0;
        return false;
    }

}
