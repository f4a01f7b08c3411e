/*
 * A vertically scrolling list of IListObject entries, clipped to a rectangle that hangs below the
 * anchor (x, y) and is centered on it, with an optional draggable thumb on a track to its right.
 * Each frame, present calls update, which places entry i a fixed step below the anchor, shifted by
 * the Scroll offset. It then syncs the thumb and the offset: the thumb drives the list while it is
 * held, and the list drives the thumb otherwise. Input arrives as gestures (tap, pan, fling, float
 * touchDown) and as raw events (int touchDown, touchDragged, touchUp), and both routes are
 * registered only through activateScroll. A tap selects one entry and reports its index to the
 * listener.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.jalnoza.doodlehopper.Dynamics;
import com.jalnoza.doodlehopper.ScreenManager;
import com.jalnoza.doodlehopper.buttons.Button;
import com.jalnoza.doodlehopper.interfaces.IButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;
import com.jalnoza.doodlehopper.interfaces.IListObject;
import com.jalnoza.doodlehopper.interfaces.IScrollListener;

import java.util.ArrayList;

public class ScrollList implements InputProcessor, GestureDetector.GestureListener {

    //objrct interface IListObject, contain all Text elements
    private ArrayList<IListObject> arrListObjects;
    //listener to select text element
    private IScrollListener listener;

    //working with the positions of the elements, and panning the screen
    private Scroll scroll;

    //elements view
    private float posX;
    private float posY;
    /**
     * Used both as the clip area and for hit tests; its top edge sits at posY and it is centered
     * on posX, so entries grow downward from the anchor.
     */
    private Rectangle viewBounds;   // bounds list view
    /**
     * Refilled by calculateScissors on every present and reused, so no rectangle is allocated per
     * frame.
     */
    private Rectangle scissors;     // scissor area calculated for the camera

    //elements padding
    private float padding;
    //element step
    private float delta;

    //list width
    private float width;
    //list height
    private float height;

    //orthographic camera
    private OrthographicCamera mCamera;

    //input multiplexer
    private InputMultiplexer inputMultiplexer;
    //button scrollList
    private IButton buttonScroll;
    //working with scroll by scroll line
    private boolean moveSButton = false;
    //save location
    private float saveXButtom, saveYButtom;
    //location scroll line
    private float xSButtomStart, ySButtomStart, xSButtomEnd, ySButtomEnd;
    //location buttomScroll
    private float xSButtom, ySButtom;
    //gestureDetector
    private GestureDetector gestureDetector;

    //texture ScrollLine
    private TextureAtlas.AtlasRegion tScrollLine = null;
    //texture scrollButtom
    private TextureAtlas.AtlasRegion tScrollButtom = null;

    //used for drawing the edges of the bounds
    private ShapeRenderer shapeRenderer;
    //drawDebug
    private boolean drawDebug = false;

    //Konstruktor
    public ScrollList(float x, float y, float widthView, float heightView,
                      TextureAtlas.AtlasRegion tScrollLine,
                      TextureAtlas.AtlasRegion tScrollButtom,
                      OrthographicCamera mCamera,
                      InputMultiplexer inputMultiplexer,
                      IScrollListener listener) {

        this.mCamera = mCamera;
        this.listener = listener;
        this.inputMultiplexer = inputMultiplexer;
        // The detector forwards gestures to this object, but it receives nothing until
        // activateScroll adds it to the multiplexer.
        this.gestureDetector = new GestureDetector(this);

        this.tScrollLine = tScrollLine;
        this.tScrollButtom = tScrollButtom;

        //menuEls padding
        padding = 20;
        //element step
        delta = 40;
        //list width
        width = 100;
        //list height
        height = 0;

        this.posX = x;
        this.posY = y;

        arrListObjects = new ArrayList<IListObject>();
        scissors = new Rectangle();
        // Example: x=240, y=600, widthView=300, heightView=400 gives a rectangle from (90,200) of
        // size 300x400.
        viewBounds = new Rectangle(posX - widthView / 2, posY - heightView, widthView, heightView);

        // Content height starts at 0; each add recomputes it and passes it to the Scroll.
        scroll = new Scroll(width, height, true, 30);

        // The thumb exists only when both regions are given; otherwise buttonScroll stays null,
        // and the code that uses it either checks for null or repeats this texture check.
        if ((this.tScrollLine != null) && (this.tScrollButtom != null)) {

            // The track lies 20 units right of the view's right edge and runs from 35 below the
            // anchor to 4 above the view's bottom; with y=600 and height 400, the thumb travels
            // from 565 down to 204.
            xSButtomStart = posX + viewBounds.width / 2 + 20;
            ySButtomStart = posY - 35;

            xSButtomEnd = posX + viewBounds.width / 2 + 20;
            ySButtomEnd = posY - viewBounds.height + 4;

            xSButtom = xSButtomStart;
            ySButtom = ySButtomStart;

            // The listener sets moveSButton while the thumb is pressed or in its on state and
            // clears it on release, which switches update between thumb-drives-list and
            // list-drives-thumb.
            buttonScroll = new Button(this.tScrollButtom, this.tScrollButtom, null, null,
                    xSButtom, ySButtom, 5, 20, 15, 15, new IButtonListener() {
                @Override
                public void onTouthUp() {

                    moveSButton = false;
                    Gdx.app.log(Dynamics.TAG, "onTouthUp");

                }

                @Override
                public void onTouthDown() {

                    moveSButton = true;

                }

                @Override
                public void onState() {

                    moveSButton = true;

                }

                @Override
                public void offState() {

                    moveSButton = false;

                }
            });
        }

        //init shapeRendere
        if (drawDebug) {

            // Created only when drawDebug is already true at this point; the debug branch in
            // present tests the same flag.
            shapeRenderer = new ShapeRenderer();
        }

    }

    //updating for ScrollList
    public void update(float delta) {

        // The Scroll advances first so the positions below use this frame's offset.
        scroll.update(delta);

        //update elements list
        for (int i = 0; i < arrListObjects.size(); i++) {

            // Entry centre = posY - padding - delta*i - delta/2 + offset; with posY 600, padding
            // 20, delta 40, i=2 and offset 0 this gives 600-20-80-20 = 480. A positive offset
            // moves the entries up.
            arrListObjects.get(i).setPosition(posX, posY - padding - this.delta * i - this.delta / 2 + scroll.getVisualAmountY());

        }

        if (moveSButton) {

            // The thumb's fraction along the track times the content height gives the offset:
            // halfway (0.5) with height 200 gives 100. The thumb can be dragged 5 past either end,
            // so the fraction can fall slightly outside 0..1.
            scroll.setVisualAmountY(((ySButtomStart - ySButtom) / (ySButtomStart - ySButtomEnd)) * scroll.getHeight());

        } else {

            // Otherwise the button follows the list, using the inverse of the mapping above. With
            // nothing to scroll it stays at the start.
            ySButtom = ySButtomStart - (scroll.getHeight() > 0 ? scroll.getVisualAmountY() / scroll.getHeight() : 0) * (ySButtomStart - ySButtomEnd);

            if (buttonScroll != null)
                buttonScroll.setPosition(xSButtom, ySButtom);
        }

    }

    //presentation ScrollList
    public void present(SpriteBatch batch, float delta) {

        // present runs update itself, so calling update separately as well would advance the
        // Scroll twice per frame.
        update(delta);

        // Flushes sprites already queued so they are not clipped by the scissor pushed below.
        batch.flush();

        // Maps viewBounds from world space to a screen scissor rectangle, using the camera and the
        // viewport values held in ScreenManager.
        ScissorStack.calculateScissors(mCamera, ScreenManager.svX, ScreenManager.svY, ScreenManager.svW,
                ScreenManager.svH, batch.getTransformMatrix(), viewBounds, scissors);

        // pushScissors returns false for an empty area; then no entry is drawn and nothing is
        // popped.
        if (ScissorStack.pushScissors(scissors)) {

            for (int i = 0; i < arrListObjects.size(); i++) {

                arrListObjects.get(i).present(batch, delta);

            }

            // The clipped entries must be flushed while the scissor is still active, or they would
            // be drawn unclipped after the pop.
            batch.flush();

            ScissorStack.popScissors();
        }

        if ((tScrollLine != null) && (tScrollButtom != null)) {

            // The track is drawn outside the clip, with its bottom 17 units below the view.
            batch.draw(tScrollLine, posX + viewBounds.width / 2 + 18, posY - viewBounds.height - 17);

            buttonScroll.present(batch, delta);
        }

        //debug render
        if (drawDebug) {

            // SpriteBatch and ShapeRenderer cannot both be active, so the batch is ended for the
            // outline and begun again, leaving the caller's begin/end pairing intact.
            batch.end();

            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

            shapeRenderer.setColor(1, 0, 0, 1);
            shapeRenderer.box(viewBounds.x, viewBounds.y, 0, viewBounds.width, viewBounds.height, 0);

            shapeRenderer.end();

            batch.begin();

        }

    }

    //add Text element to list
    public void add(IListObject listObject) {

        arrListObjects.add(listObject);

        // Scrollable height = all entries minus the view plus padding at both ends: 12 entries at
        // 40 in a 400 view with padding 20 gives 480-400+40 = 120. With fewer entries the value is
        // negative, so it is clamped to 0 and overscroll is turned off.
        height = arrListObjects.size() * delta - viewBounds.height + padding * 2;

        if (height >= 0) {

            scroll.setOverscroll(true);
        } else {

            height = 0;
            scroll.setOverscroll(false);
        }

        scroll.setHeight(height);
    }

    //set step between objects of the list
    public void setDelta(float delta) {

        // Entry positions use the new step at once, but the scroll height only changes on the next
        // add, so set the step before adding entries.
        this.delta = delta;
    }

    //set padding list
    public void setPadding(float padding) {

        this.padding = padding;
    }

    //deactivates all the elements on the list that are not selected
    public void deactivateAllListObjects() {

        // Clears the highlight of every entry except selected ones; pan runs this once the Scroll
        // flags a touch, and every touchUp runs it too.
        for (int i = 0; i < arrListObjects.size(); i++) {

            if (arrListObjects.get(i).isSelect() == false) {

                arrListObjects.get(i).setActive(false);
            }
        }
    }

    //deactivates all the elements on the list
    public void activeOffAllListObjects() {

        for (int i = 0; i < arrListObjects.size(); i++) {

            arrListObjects.get(i).setActive(false);

        }
    }

    //unselects all the elements on the list
    public void selectOffAllListObjects() {

        for (int i = 0; i < arrListObjects.size(); i++) {

            arrListObjects.get(i).select(false);

        }
    }

    //Hit the click zone
    public boolean contains(float x, float y) {

        // Expects world coordinates; tap and touchDown convert through ScreenManager before
        // calling it.
        if (viewBounds.contains(x, y))
            return true;
        else
            return false;
    }

    //return size objects ArrayList
    public int size() {

        return arrListObjects.size();
    }

    //whether the list is being panned
    public boolean getPanning() {

        return scroll.getPanning();
    }

    //reset position objects List
    public void resetPosition() {

        // Puts the entries at their unscrolled spots and resets the Scroll; the next update
        // reapplies whatever offset the reset Scroll reports.
        for (int i = 0; i < arrListObjects.size(); i++) {

            arrListObjects.get(i).setPosition(posX, posY - padding - this.delta * i - this.delta / 2);

        }
        scroll.reset();
    }

    //activate scroll
    public void activateScroll() {

        // The multiplexer offers events in insertion order: the gesture detector first, then the
        // raw handlers here, then the thumb's adapter.
        inputMultiplexer.addProcessor(gestureDetector);
        inputMultiplexer.addProcessor(this);
        if (buttonScroll != null)
            inputMultiplexer.addProcessor(buttonScroll.getInputAdapter());
    }

    //dectivate scroll
    public void deactivateScroll() {

        // Removes the same processors that activateScroll added.
        inputMultiplexer.removeProcessor(gestureDetector);
        inputMultiplexer.removeProcessor(this);
        if (buttonScroll != null)
            inputMultiplexer.removeProcessor(buttonScroll.getInputAdapter());
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {

        // Returns false, so later processors still receive the fling.
        scroll.fling(velocityX, velocityY, button);

        return false;
    }

    @Override
    public boolean longPress(float x, float y) {

        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        // The Scroll moves first; if it has flagged a touch, the highlights are cleared so a drag
        // does not leave the pressed entry lit.
        scroll.pan(x, y, deltaX, deltaY);

        if (scroll.isContains == true) {

            deactivateAllListObjects();
        }

        // Returning whether the list is panning lets the detector consume the drag only while the
        // list actually moves.
        return scroll.getPanning();
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {

        scroll.panStop(x, y, pointer, button);

        return scroll.getPanning();
    }

    @Override
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer,
                         Vector2 firstPointer, Vector2 secondPointer) {

        return false;
    }

    @Override
    public void pinchStop() {
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

        // Converted the same way as in touchDown so the hit tests share one coordinate space.
        x = ScreenManager.getScreenX((int) x);
        y = ScreenManager.getScreenY((int) y);

        if (contains(x, y)) {

            for (int i = 0; i < arrListObjects.size(); i++) {

                if (arrListObjects.get(i).contains(x, y)) {

                    // The hit entry is deactivated, then every entry is deactivated and
                    // unselected, so exactly one entry ends up selected; the index reported is its
                    // insertion order.
                    arrListObjects.get(i).setActive(false);

                    activeOffAllListObjects();

                    selectOffAllListObjects();

                    arrListObjects.get(i).select(true);

                    if (listener != null)
                        listener.select(i);

                    // Only the first matching entry counts when entries overlap.
                    break;
                }

            }
            // Cleared after any tap inside the view, whether or not an entry was hit.
            scroll.isContains = false;
        }

        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        x = ScreenManager.getScreenX((int) x);
        y = ScreenManager.getScreenY((int) y);

        if (contains(x, y)) {

            // Entries light up on press only while the Scroll is not animating, so touching a
            // moving list does not highlight an entry.
            if (!scroll.isAnimating()) {

                for (int i = 0; i < arrListObjects.size(); i++) {

                    if (arrListObjects.get(i).contains(x, y)) {

                        arrListObjects.get(i).setActive(true);
                        break;
                    }

                }

            }

        }

        // The Scroll receives only presses that land inside the view.
        if (contains(x, y))
            scroll.touchDown(x, y, pointer, button);

        return false;
    }

    @Override
    public boolean zoom(float originalDistance, float currentDistance) {
        return false;
    }


    @Override
    public boolean keyDown(int keycode) {

        return false;
    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {

        return false;
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        int x = ScreenManager.getScreenX(screenX);
        int y = ScreenManager.getScreenY(screenY);

        // The press point becomes the origin for thumb drags, whether or not the thumb was hit.
        saveXButtom = x;
        saveYButtom = y;

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        int x = ScreenManager.getScreenX(screenX);
        int y = ScreenManager.getScreenY(screenY);

        // The thumb moves by the pointer's vertical change since the last event; the origin is
        // updated each time, so the changes do not add up twice.
        if (moveSButton) {

            float dX = x - saveXButtom;
            float dY = y - saveYButtom;

            saveXButtom = x;
            saveYButtom = y;

            // The thumb may go at most 5 past either end, and an overshooting step snaps to that
            // limit: at 566 with dY +10 and a start of 565, it is set to 570.
            if ((ySButtom + dY <= ySButtomStart + 5) && (ySButtom + dY >= ySButtomEnd - 5)) {

                ySButtom += dY;
            } else if (ySButtom + dY > ySButtomStart + 5) {

                ySButtom = ySButtomStart + 5;
            } else if (ySButtom + dY < ySButtomEnd - 5) {

                ySButtom = ySButtomEnd - 5;
            }

            buttonScroll.setPosition(xSButtom, ySButtom);

        } else {

            // While the thumb is not held, the origin still follows the pointer so that a later
            // grab starts from the current point.
            saveXButtom = x;
            saveYButtom = y;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Every release clears the highlights of unselected entries, including a release after a
        // tap.
        deactivateAllListObjects();

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {

        return false;
    }

}
