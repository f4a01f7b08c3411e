/*
 * Draws a non-negative integer as digit images cut from a single sprite-sheet texture, laid out
 * like Numeric with left, right or centred anchoring. The constructor splits the texture into a
 * grid, and each digit d is looked up at row d / rowSize, column d % rowSize, so the grid must
 * hold frames for 0 through 9 in reading order. setNumber must run before present, which switches
 * on the stored anchor; only the right-anchored path uses the digit count n_count, padding with
 * zeros to that width. Fields row, col, frameIndex and tempRegion are scratch state shared by the
 * draw methods.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NumericTime {
    
    // параметры
    private float posX;
    private float posY;
    private int number=0;
    /**
     * Minimum digit count for right-anchored drawing; shorter values get leading zeros.
     */
    private int N_COUNT=0;
    private Numeric.AnchorMode anchor;
    private float delta;
    
    /**
     * Frame grid from TextureRegion.split, indexed [row][column].
     */
    private TextureRegion[][] texture;
    private TextureRegion tempRegion;

    private int totalFrames = 1;
    private int col, row;
    private int colSize, rowSize;
    private int frameIndex;

    /**
     * Tile width is displayWidth / rowSize and height displayHeight / colSize, both integer
     * divisions, so rowSize is the number of frames per row and colSize the number of rows; a
     * 500×200 sheet with rowSize 5 and colSize 2 gives 100×100 tiles.
     */
    public NumericTime(Texture txt, int displayWidth, int displayHeight, int colSize, int rowSize, int totalFrames) {
        this.colSize = colSize;
        this.rowSize = rowSize;
        this.totalFrames = totalFrames;
        texture = TextureRegion.split(txt, displayWidth / rowSize, displayHeight / colSize);
    }

    public void setNumber(int number, int n_count, float x, float y, float delta, Numeric.AnchorMode anchor){
        this.number=number;
        this.N_COUNT=n_count;
        this.posX=x;
        this.posY=y;
        this.delta=delta;
        this.anchor=anchor;
    }

    public void present(SpriteBatch batch, float deltaFrameTime){
        switch (anchor){
            case LEFT:
                drawTextLeft(batch, number, posX, posY, delta);
                break;
            case RIGHT:
                drawTextRight(batch, number, posX, posY, delta);
                break;
            case CENTER:
                drawTextCenter(batch,number,posX,posY,delta);
                break;
            default:
                drawTextLeft(batch, number, posX, posY, delta);
                break;
        }
    }

    /**
     * Draws digits from the ones digit leftward starting at x, counting them, then keeps stepping
     * left drawing zeros until N_COUNT digits are shown; with N_COUNT 2, 5 draws as 05 and 123
     * draws all three digits with no padding.
     */
    private void drawTextRight(SpriteBatch batch, int number, float x, float y, float delta){

        int n = number;

        int count_number = 0;

        if (n != 0){

            while (n > 0) {

                frameIndex = n % 10;
                // With rowSize 5, digit 7 maps to row 1, column 2.
                row = frameIndex / rowSize;
                col = frameIndex % rowSize;
                tempRegion = texture[row][col];
                n = n / 10;

                batch.draw(tempRegion, x, y);
                x -= tempRegion.getRegionWidth() * delta;
                count_number++;
            }

            for (int i = count_number; i < N_COUNT; i++){
                frameIndex = 0;
                row = frameIndex / rowSize;
                col = frameIndex % rowSize;
                tempRegion = texture[row][col];

                batch.draw(tempRegion, x, y);

                x -= tempRegion.getRegionWidth() * delta;
            }
        } else{
            for (int i = count_number; i < N_COUNT; i++) {
                frameIndex = 0;
                row = frameIndex / rowSize;
                col = frameIndex % rowSize;
                tempRegion = texture[row][col];

                batch.draw(tempRegion, x, y);
                x -= tempRegion.getRegionWidth() * delta;
            }
        }
    }

    /**
     * Same reverse-then-draw scheme as Numeric.drawTextLeft: digits are reversed into tempN so the
     * highest is drawn first, and count_0 restores the trailing zeros that reversal drops. N_COUNT
     * is not applied here.
     */
    private void drawTextLeft(SpriteBatch batch, int number, float x, float y, float delta){
        int n = number;
        long  tempN=0;
        int count_0 = 0;

        if (n != 0){

            while (n > 0) {
                frameIndex = n % 10;
                if(frameIndex==0){
                    count_0++;
                }

                tempN=tempN*10+frameIndex;
                n = n / 10;
            }

            while (tempN > 0){
                frameIndex = (int) (tempN % 10);
                if(frameIndex == 0){
                    count_0--;
                }

                row = frameIndex / rowSize;
                col = frameIndex % rowSize;
                tempRegion = texture[row][col];

                tempN = tempN / 10;
                batch.draw(tempRegion, x, y);
                x += tempRegion.getRegionWidth() * delta;
            }

            while (count_0 > 0){
                // texture[0][0] is digit 0's frame under the row/column mapping.
                tempRegion = texture[0][0];
                batch.draw(tempRegion, x, y);
                x += tempRegion.getRegionWidth() * delta;
                count_0--;
            }


        }else{
            frameIndex = n;
            row = frameIndex / rowSize;
            col = frameIndex % rowSize;
            tempRegion = texture[row][col];
            batch.draw(tempRegion, x, y);
        }
    }

    private void drawTextCenter(SpriteBatch batch, int number, float x, float y, float delta){

        int n = number;
        int countN = 0;

        if (n != 0){

            while (n > 0) {
                n = n / 10;
                countN++;
            }

        }else{
            countN = 1;
        }
        // Centers on x using frame [0][0]'s width for every digit; three digits of width w at
        // delta 1 put the ones digit at x + 0.5w and the highest at x − 1.5w.
        float startX = x + 0.5f * countN * delta * texture[0][0].getRegionWidth() - texture[0][0].getRegionWidth() * delta;

        if (number != 0){

            while (number > 0) {
                frameIndex = number % 10;
                row = frameIndex / rowSize;
                col = frameIndex % rowSize;
                tempRegion = texture[row][col];

                number = number / 10;
                batch.draw(tempRegion, startX, y);

                startX -= tempRegion.getRegionWidth() * delta;
            }

        }else{
            // number is 0 here, so this is frame [0][0].
            frameIndex = number;
            row = frameIndex / rowSize;
            col = frameIndex % rowSize;
            tempRegion = texture[row][col];
            batch.draw(tempRegion, startX, y);
        }
    }
}
