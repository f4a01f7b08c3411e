/*
 * Draws one platform as a row of tiles from a horizontal offset, optionally with one or three
 * coins above it, and tracks which coins were taken. present advances mOffsetX across the tiles,
 * records the drawn span in mStartX/mEndX and then adds the gap, so getOffsetX afterwards gives
 * where a following platform can begin; setOffsetX must be called before each present or the
 * platform moves right every frame. reset reuses the instance for new values and restores its
 * coins, and deleteCoin marks a coin taken with a throttled sound.
 */
package com.jalnoza.doodlehopper.objects;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.interfaces.IGameObject;

public class Platform implements IGameObject {
    /**
     * mCoin is coin number 2 in the middle; mCoin1 (number 1) and mCoin3 (number 3) flank it and
     * are created only when the count is 3.
     */
    private Coin mCoin, mCoin1, mCoin3;
    private int length;
    private int level;
    private int distance;
    private boolean isShowing;
    private int mOffsetX;
    private int mStartX;
    private int mEndX;
    private int mNextPlatformLength;
    public AtlasRegion texPlatformLeft;
    public AtlasRegion texPlatformRight;
    public AtlasRegion texPlatformCentre;
    public AtlasRegion texPlatformSmall;
    private int mCoinsCount = 1;

    private int mCoinPaddingX;
    private int mCoinPaddingY;
    private boolean mHasCoin;
    private boolean mCoinDeleted1, mCoinDeleted2, mCoinDeleted3;
    /**
     * Time of the last coin sound in milliseconds; it starts at 0, so the first collection always
     * plays.
     */
    private long saveTime;

    private SoundManager.SoundName coinSound;
    private final int DELTA_TIME = 300;

    public Platform(int length, int distance, int level, boolean isShowing,
                    AtlasRegion texPlatformLeft, AtlasRegion texPlatformRight, AtlasRegion texPlatformCentre,
                    AtlasRegion texPlatformSmall, int coinPadding, int coinDispersionVal, boolean hasCoin, int coinsCount, AtlasRegion[] rotate, AtlasRegion[] bubble) {

        this.texPlatformLeft = texPlatformLeft;
        this.texPlatformRight = texPlatformRight;
        this.texPlatformCentre = texPlatformCentre;
        this.texPlatformSmall = texPlatformSmall;

        this.length = length;
        this.level = level;
        this.distance = distance;
        this.isShowing = isShowing;
        this.mCoinPaddingX = coinPadding;
        this.mCoinPaddingY = coinDispersionVal;
        this.mHasCoin = hasCoin;
        this.mCoinsCount = coinsCount;

        // Any count other than 3 gives the single middle coin.
        if (hasCoin) {
            mCoin = new Coin(rotate, bubble, 15);

            if (mCoinsCount == 3) {
                mCoin1 = new Coin(rotate, bubble, 15);
                mCoin3 = new Coin(rotate, bubble, 15);
            }
        }
        // setting sound
        coinSound = SoundManager.SoundName.COIN;
    }

    public int getLenght() {
        return length;
    }

    public int getLevel() {
        return level;
    }

    public int getDistance() {
        return distance;
    }

    public boolean getIsShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isshowing) {
        this.isShowing = isshowing;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public void present(SpriteBatch batch, float deltaTime, Camera camera) {
        if (this.getIsShowing()) {
            mStartX = mOffsetX;
            if (this.getLenght() > 0) {
                // Platforms longer than 6 draw no left cap, and the right cap plus a fixed gap of
                // 90 are added only when the next platform is shorter than 7. E.g. length 8 with
                // next length 3 draws 8 centre tiles and a right cap and sets distance to 90; with
                // next length 9 it draws only the 8 centre tiles and keeps its distance.
                if (this.getLenght() > 6) {
                    for (int i = 0; i < this.getLenght(); i++) {
                        batch.draw(this.texPlatformCentre, mOffsetX, this.getLevel());
                        mOffsetX += this.texPlatformCentre.getRegionWidth();
                    }
                    if (mNextPlatformLength < 7) {
                        batch.draw(this.texPlatformRight, mOffsetX, this.getLevel());
                        mOffsetX += this.texPlatformRight.getRegionWidth();
                        this.setDistance(90);
                    }
                } else {
                    // Lengths 1 to 6 draw a left cap, that many centre tiles and a right cap.
                    batch.draw(this.texPlatformLeft, mOffsetX, this.getLevel());
                    mOffsetX += this.texPlatformLeft.getRegionWidth();
                    for (int i = 0; i < this.getLenght(); i++) {
                        batch.draw(this.texPlatformCentre, mOffsetX, this.getLevel());
                        mOffsetX += this.texPlatformCentre.getRegionWidth();
                    }
                    batch.draw(this.texPlatformRight, mOffsetX, this.getLevel());
                    mOffsetX += this.texPlatformRight.getRegionWidth();
                }
            } else {
                // A length of 0 or less draws one small tile.
                batch.draw(this.texPlatformSmall, mOffsetX, this.getLevel());
                mOffsetX += this.texPlatformSmall.getRegionWidth();
            }
            // Taken before the gap is added, so coin centring below uses only the drawn span.
            mEndX = mOffsetX;
            mOffsetX += this.getDistance();

            if (mHasCoin) {
                if (mCoinsCount == 3) {
                    // Coins not yet taken are made visible again every frame; taken coins are
                    // still presented with the bubble state deleteCoin gave them.
                    if (!mCoinDeleted1) {
                        mCoin1.setVisible(true);
                    }

                    if (!mCoinDeleted3) {
                        mCoin3.setVisible(true);
                    }
                }

                if (!mCoinDeleted2) {
                    mCoin.setVisible(true);
                }

                // Places the coin at the span midpoint plus mCoinPaddingX minus 24, the amount
                // getCoinCentreX adds back; e.g. start 100, end 300 and padding 10 give x = 200 +
                // 10 - 24 = 186, and y sits 100 above the level plus mCoinPaddingY.
                mCoin.setCurrentXPosition((mEndX + mStartX) / 2 + mCoinPaddingX - 24);
                mCoin.setCurrentYPosition(this.level + 100 + mCoinPaddingY);

                if (mCoinsCount == 3) {
                    // Side coins sit 60 to each side of the middle coin at its height.
                    mCoin1.setCurrentXPosition(mCoin.getX() - 60);
                    mCoin3.setCurrentXPosition(mCoin.getX() + 60);

                    mCoin1.setCurrentYPosition((int) mCoin.getY());
                    mCoin3.setCurrentYPosition((int) mCoin.getY());

                    mCoin1.present(batch, 0f, null);
                    mCoin3.present(batch, 0f, null);

                    mCoin.present(batch, 0f, null);
                } else {
                    mCoin.present(batch, 0f, null);
                }
            }
        }
    }

    /**
     * The IGameObject identity and geometry methods return 0; the platform's position is held in
     * getStartX, getEndX and getLevel.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public float getX() {
        return 0;
    }

    @Override
    public float getY() {
        return 0;
    }

    /**
     * Needs the middle coin to have been built by a constructor or reset call with coins.
     */
    public float getCoinCentreX() {
        return mCoin.getX() + 24f;
    }

    public float getCoinCentreY() {
        return mCoin.getY() + 24f;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void setCollision(int id, int num) {

    }

    @Override
    public int getN() {
        return 0;
    }

    @Override
    public int getM() {
        return 0;
    }

    @Override
    public void readMessage(ResponseT response) {

    }

    @Override
    public void setName(String playerName) {

    }

    public void setOffsetX(int previoslyDrawedOffsetX) {
        mOffsetX = previoslyDrawedOffsetX;
    }

    public int getOffsetX() {
        return mOffsetX;
    }

    public int getEndX() {
        return mEndX;
    }

    public int getStartX() {
        return mStartX;
    }

    public void setNextPlatformLength(int nextPlatformLenght) {
        mNextPlatformLength = nextPlatformLenght;
    }

    /**
     * Textures, mOffsetX and mNextPlatformLength keep their values; coin objects are rebuilt only
     * when hadCoin is true, but the taken flags are cleared in every case.
     */
    public void reset(int newLength, int newDistance, int nextLevel, boolean isShowing, int coinPadding, int coinShift, boolean hadCoin, int coinsCount, AtlasRegion[] rotate, AtlasRegion[] bubble) {
        this.length = newLength;
        this.level = nextLevel;
        this.distance = newDistance;
        this.isShowing = isShowing;
        this.mCoinPaddingX = coinPadding;
        this.mCoinPaddingY = coinShift;
        this.mHasCoin = hadCoin;
        this.mCoinsCount = coinsCount;

        if (hadCoin) {
            mCoin = new Coin(rotate, bubble, 15);
            if (mCoinsCount == 3) {
                mCoin1 = new Coin(rotate, bubble, 15);
                mCoin3 = new Coin(rotate, bubble, 15);
            }
        }
        // CoinRestoring
        mCoinDeleted1 = false;
        mCoinDeleted2 = false;
        mCoinDeleted3 = false;
    }


    public int getCoinPaddingX() {
        return mCoinPaddingX;
    }

    public int getCoinPaddingY() {
        return mCoinPaddingY;
    }

    public int getCoinsCount() {
        return mCoinsCount;
    }

    public boolean getHasCoin() {
        return mHasCoin;
    }

    /**
     * Numbers match deleteCoin: 1 left, 2 middle, 3 right; any other number reads the middle
     * coin's flag.
     */
    public boolean getCoinDeleted(int coinNum) {

        switch (coinNum) {
            case 1:
                return mCoinDeleted1;
            case 2:
                return mCoinDeleted2;
            case 3:
                return mCoinDeleted3;
            default:
                return mCoinDeleted2;
        }
    }

    public void deleteCoin(int coinNum) {
        // The sound plays at most once per 300 ms for this platform, e.g. three coins taken 100 ms
        // apart give one sound, yet each coin is still marked taken below.
        if (coinSound != null && System.currentTimeMillis() - saveTime > DELTA_TIME) {
            SoundManager.play(coinSound);
            saveTime = System.currentTimeMillis();
        }
        if (coinNum == 1) {
            mCoinDeleted1 = true;
            mCoin1.setBubble(true);
        }
        if (coinNum == 2) {
            mCoinDeleted2 = true;
            mCoin.setBubble(true);
        }
        if (coinNum == 3) {
            mCoinDeleted3 = true;
            mCoin3.setBubble(true);
        }
    }
}
