/*
 * A single-line text input drawn over a background image. A scene2d TextField on its own 1024×600
 * stretch-viewport Stage handles the typing, while this class draws the background region and a
 * separate blinking cursor sprite. The cursor's pixel offset is the sum of the font's glyph
 * advances for the characters before the caret. present must be called inside a begun batch: it
 * pauses that batch so the stage can draw. activate and deactivate add and remove the stage from
 * the shared input multiplexer.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalnoza.doodlehopper.GameManager;

public class InputText {
    /**
     * Index into texField for the background; nothing here changes it from 0.
     */
    private int stateField = 0;

    private ShapeRenderer shapeRenderer;

    private float xField = 512;
    private float yField = 450;
    private TextureAtlas.AtlasRegion[] texField;
    private TextureAtlas.AtlasRegion texCursor;
    private float timerCursor = 0;
    private boolean drawCursor = false;

    /**
     * Last accepted text: restored when a rejected key is typed and reported to the listener.
     */
    private String TEXT;
    private int cursorPosition = 0;
    /**
     * Caret index from the last update; the key listener puts it back after rejecting a character.
     */
    private int saveCursorPosition = 0;
    public final boolean drawDebug = false;
    private GameManager gm;

    private Stage stage;
    private TextField textField;

    private InputMultiplexer inputMultiplexer;

    private int width;
    private int height;

    public interface ITextListener {
        void setText(String text);
    }

    public InputText(float x, float y, final int width, final int height, final GameManager gm, TextureAtlas.AtlasRegion texCursor,
                     final String textStart, final int max, final InputMultiplexer inputMultiplexer, final ITextListener textListener) {
        this.gm = gm;
        this.inputMultiplexer = inputMultiplexer;
        texField = gm.getResources().texField;
        this.texCursor = texCursor;
        TEXT = textStart;
        xField = x;
        yField = y;
        this.width = width;
        this.height = height;

        stage = new Stage(new StretchViewport(1024, 600));

        TextField.TextFieldStyle tfs = new TextField.TextFieldStyle();
        tfs.font = gm.getFont(0);
        tfs.fontColor = new Color(0.004f, 0.0275f, 0.619f, 1);
        textField = new TextField(TEXT, tfs);
        textField.setOriginX(0);
        textField.setCursorPosition(textField.getText().length());
        textField.setMaxLength(max);
        // The field starts 30 px inside the background's left edge and spans 85% of the width.
        // Example: x=512, width=400 gives left 342 and width 340; width/2 is integer division.
        textField.setBounds(x - width / 2 + 30, y - height / 2, width * 0.85f,
                height);

        cursorPosition = 0;
        saveCursorPosition = textField.getCursorPosition();
        for (int i = 0; i < textField.getCursorPosition(); i++) {
            cursorPosition += textField.getStyle().font.getData().getGlyph(textField.getText().charAt(i)).xadvance;
        }

        textField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char key) {
                // These characters are refused. The field already holds the typed key when this
                // runs, so the previous text and caret are restored.
                if (key == '/' || key == '\\' || key == '"' || key == '\'' || key == ';' || key == '#') {
                    textField.setText(TEXT);
                    textField.setCursorPosition(saveCursorPosition);
                }
                TEXT = textField.getText();
                // An empty field reports textStart to the listener, although the field itself
                // stays empty.
                if (TEXT.length() == 0) {
                    TEXT = textStart;
                }
                if (textListener != null)
                    textListener.setText(TEXT);
            }
        });

        stage.addActor(textField);
    }

    public void update(float deltaTime) {
        timerCursor += deltaTime;
        // Toggles every 0.55 s, so the cursor shows for 0.55 s and then hides for 0.55 s.
        if (timerCursor >= 0.55f) {
            timerCursor = 0;
            drawCursor = !drawCursor;
        }
        cursorPosition = 0;
        saveCursorPosition = textField.getCursorPosition();
        for (int i = 0; i < textField.getCursorPosition(); i++) {
            cursorPosition += textField.getStyle().font.getData().getGlyph(textField.getText().charAt(i)).xadvance;
        }
    }

    public void present(SpriteBatch batch, float deltaTime) {
        update(deltaTime);
        // Centres the background on (xField, yField) using integer halves of the region size.
        batch.draw(texField[stateField], xField - texField[stateField].getRegionWidth() / 2, yField
                - texField[stateField].getRegionHeight() / 2);

        // The stage draws with its own batch, so the caller's batch is ended first and begun again
        // afterwards for later draws.
        batch.end();
        stage.draw();
        batch.begin();

        if (drawCursor) {
            // Uses the same left edge as the text field's bounds plus the glyph offset, so the
            // sprite sits at the caret.
            batch.draw(texCursor, xField - width / 2 + 30 + cursorPosition, yField - height / 2 + 18);
        }
    }

    /**
     * Moves the stage's field together with the background so the two stay aligned.
     */
    public void setPosition(float x, float y) {
        xField = x;
        yField = y;
        textField.setBounds(xField - width / 2 + 30, yField - height / 2, width * 0.85f,
                height);
    }

    /**
     * Keys and touches reach the field only while its stage is in the multiplexer.
     */
    public void activate() {
        inputMultiplexer.addProcessor(stage);
    }

    public void deactivate() {
        inputMultiplexer.removeProcessor(stage);
    }
}
