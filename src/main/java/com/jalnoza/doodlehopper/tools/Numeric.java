/*
 * Draws a non-negative integer as a row of digit images taken from an atlas-region array indexed
 * by digit, so the array needs regions for 0 through 9. setNumber stores the value, position,
 * spacing factor and anchor, and present picks one of three layouts: left-anchored reading forward
 * from x, right-anchored growing leftward from x, or centred on x. The frameIndex field is scratch
 * state shared by all three draw methods.
 */
package com.jalnoza.doodlehopper.tools;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Numeric {
    
    // параметры
    private float posX;
    private float posY;
    private int number=0;
    /**
     * Stays null until the five-argument setNumber runs, and present switches on it, which throws
     * NullPointerException on null, so that overload must be called first.
     */
    private AnchorMode anchor;
    /**
     * Scales only the step between digits; SpriteBatch.draw(region, x, y) still draws each region
     * at its own size.
     */
    private float delta;
    private TextureAtlas.AtlasRegion[] texture;
    
    private int frameIndex;
    
    public enum AnchorMode {   
        LEFT,
        RIGHT,
        CENTER
    }

    public Numeric(TextureAtlas.AtlasRegion[] txt){
        texture = txt;
    }

    public void setNumber(int number, float x, float y, float delta, AnchorMode anchor){
        this.number=number;
        this.posX=x;
        this.posY=y;
        this.delta=delta;
        this.anchor=anchor;
    }

    /**
     * Changes only the value; position, spacing and anchor keep what the five-argument overload
     * set.
     */
    public void setNumber(int number){
        this.number=number;
    }

    public void present(SpriteBatch batch){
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
     * Peels digits from least significant upward, so x is where the ones digit goes and higher
     * digits step leftward; 42 draws 2 at x, then 4 at x minus the width of 2 times delta.
     */
    private void drawTextRight(SpriteBatch batch, int number, float x, float y, float delta){

        int n = number;

        if (n != 0){

            while (n > 0) {
                frameIndex = n % 10;
                n = n / 10;
                batch.draw(texture[frameIndex], x, y);
                x -= texture[frameIndex].getRegionWidth() * delta;
            }

        }else{
            frameIndex = n;
            batch.draw(texture[frameIndex], x, y);
        }
    }

    /**
     * Digits come out lowest first, so they are reversed into tempN to draw highest first;
     * reversal drops the original's trailing zeros (120 becomes 21), so count_0 counts all zeros,
     * loses one per zero drawn from tempN, and what remains is appended at the end.
     */
    private void drawTextLeft(SpriteBatch batch, int number, float x, float y, float delta){
        int n = number;
        // long because reversing a ten-digit int such as 2147483647 gives 7463847412, beyond int
        // range.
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
                if(frameIndex==0){
                    count_0--;
                }
                tempN = tempN / 10;
                batch.draw(texture[frameIndex], x, y);
                x += texture[frameIndex].getRegionWidth() * delta;
            }

            while (count_0 > 0){
                frameIndex = 0;
                batch.draw(texture[frameIndex], x, y);
                x += texture[frameIndex].getRegionWidth() * delta;
                count_0--;
            }


        }else{
            frameIndex = n;
            batch.draw(texture[frameIndex], x, y);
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
        // Centering uses glyph 0's width for every digit; with width w, delta 1 and three digits
        // this is x + 0.5w, so the ones digit sits at x + 0.5w and the hundreds at x − 1.5w,
        // spanning x ± 1.5w.
        float startX = x + 0.5f * countN * delta * texture[0].getRegionWidth() - texture[0].getRegionWidth() * delta;

        if (number != 0){

            while (number > 0) {
                frameIndex = number % 10;
                number = number / 10;
                batch.draw(texture[frameIndex], startX, y);

                startX -= texture[frameIndex].getRegionWidth() * delta;
            }

        }else{
            frameIndex = 0;
            batch.draw(texture[frameIndex], startX, y);
        }
    }
}
