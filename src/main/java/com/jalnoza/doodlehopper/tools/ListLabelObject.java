/*
 * A list entry made of a label over an optional background region. The region alternates by id
 * parity, and an optional highlight region replaces it while the entry is selected. select and
 * setActive both switch the label between style0 and style1, and contains tests touches against a
 * rectangle centred on the entry.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.doodlehopper.interfaces.IListObject;

public class ListLabelObject implements IListObject {
    private Label label;
    private Label.LabelStyle style0, style1;

    /**
     * Two backgrounds picked by id % 2 give striped rows; non-negative ids keep the index at 0 or
     * 1.
     */
    public TextureAtlas.AtlasRegion[] tItem;
    public TextureAtlas.AtlasRegion tSelect;
    private boolean active = false;
    private boolean select = false;
    private int id;

    private float posX, posY;
    private Rectangle bounds;

    private boolean drawDebug = false;
    private ShapeRenderer shapeRenderer;

    public ListLabelObject(Label label, int id, Label.LabelStyle style0, Label.LabelStyle style1, TextureAtlas.AtlasRegion[] tItem,
                           TextureAtlas.AtlasRegion tSelect, float startX, float startY, float width, float height) {
        this.label = label;
        this.id = id;
        this.style0 = style0;
        this.style1 = style1;
        this.tItem = tItem;
        this.tSelect = tSelect;

        this.posX = startX;
        this.posY = startY;

        bounds = new Rectangle(startX - width / 2, startY - height / 2, width, height);
        if (drawDebug)
            shapeRenderer = new ShapeRenderer();
    }

    /**
     * Draws the highlight when selected and the striped background otherwise, then draws the label
     * on top.
     */
    @Override
    public void present(SpriteBatch batch, float deltaTime) {
        // draw select
        if (tSelect != null)
            if (select)
                batch.draw(tSelect, posX - tSelect.getRegionWidth() / 2, posY
                        - tSelect.getRegionHeight() / 2);
        // draw item
        if (tItem != null)
            if (!select)
                batch.draw(tItem[id % 2], posX - tItem[id % 2].getRegionWidth()
                                / 2,
                        posY - tItem[id % 2].getRegionHeight() / 2);
        // draw label
        label.draw(batch, 1);
        // shapeRenderer exists only if drawDebug was true at construction; the batch is paused
        // around the outline.
        if (drawDebug) {
            batch.end();
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(0, 0.7f, 0, 1);
            shapeRenderer.box(bounds.x, bounds.y, 0, bounds.width, bounds.height, 0);
            shapeRenderer.end();
            batch.begin();
        }
    }

    @Override
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        bounds.setX(x - bounds.width / 2);
        bounds.setY(y - bounds.height / 2);

        // The label's bottom-left corner goes to the centre point, while the bounds are centred on
        // it. The constructor leaves the label where the caller put it.
        label.setPosition(x, y);
    }

    @Override
    public boolean contains(float touthX, float touthY) {
        return bounds.contains(touthX, touthY);
    }

    @Override
    public void setActive(boolean active) {
        // setActive and select share one style pair, so whichever is called last decides the
        // style; for example, select(false) after setActive(true) returns to style0.
        this.active = active;
        if (active) {
            label.setStyle(style1);
        } else
            label.setStyle(style0);
    }

    @Override
    public void select(boolean select) {
        this.select = select;
        if (select) {
            label.setStyle(style1);
        } else
            label.setStyle(style0);
    }

    @Override
    public boolean isSelect() {
        return select;
    }


}
