/*
 * A piano tile actor that keeps its screen box in an Android RectF, shifts it vertically, draws it
 * with a normal or pressed texture and plays its SoundModel lists. The constructor lays out the
 * box from column, row and row count, and saves the starting top and bottom. reset() restores
 * those so the same tile can be reused. Callers scroll the tile with moveY or computeDistance and
 * check isVisible and isHidden for its place on screen. When it is hit they call
 * setPressedAndPlay.
 */
package com.quanotra.piano2luckycoin.music;

import android.graphics.RectF;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class Rectangle extends Actor {
    /**
     * Shared by every instance; each constructor call sets it back to false.
     */
    protected static boolean projectionMatrixSet;
    public Texture mTextureNormal, mTexturePressed;
    protected int widRect;
    /**
     * heRect is the full tile height, one row height (heightRec) times the number of rows the tile
     * spans.
     */
    protected float heRect;
    protected int padding;
    protected int MAX_COLUMN = 4;
    protected RectF mRect;
    protected int mColumn, mRow;
    protected float heightRec;
    protected int widthRec;
    protected Array<SoundModel> mSoundLeft, mSoundRight;
    protected int mSizeSLeft, mSizeSRight;
    protected final int paddingTop = 5;
    public boolean mIsPressed = false;
    protected float mDistanceFirstTouch;
    protected boolean mIsDrag = false;
    protected int mTouchDraggedY;
    protected boolean mIsPlaySoundLeft = false;
    public float mDesireSpeed = 0f;
    protected boolean mIsReachTop = false;
    protected float mOrginalTop, mOrginalBottom;
    /**
     * Holds a pending top position that computeDistance applies once; zero means nothing is
     * pending.
     */
    private float mDistance;
    int mScreenHeight;

    public boolean isReachTop() {
        return mIsReachTop;
    }

    /**
     * Restores the box saved by the constructor and re-arms computeDistance by putting the
     * original top back into mDistance. Zeroing mTouchDraggedY marks that no drag has started.
     */
    public void reset() {
        mRect.top = mOrginalTop;
        mRect.bottom = mOrginalBottom;
        mDistance = mOrginalTop;
        mIsPressed = false;
        mTouchDraggedY = 0;
        mIsReachTop = false;
    }

    /**
     * Does nothing once the tile is pressed. Otherwise it plays every left SoundModel but only the
     * first right one, if any.
     */
    public void playSound() {
        if (!mIsPressed) {
            for (SoundModel ss : mSoundLeft) {
                ss.play();
            }
            if (mSizeSRight > 0) {
                mSoundRight.get(0).play();
            }
        }
    }

    @Override
    public boolean isVisible() {
        // The tile counts as visible as soon as its top is below the screen height, whatever its
        // bottom is.
        return mRect.top < mScreenHeight;
    }

    public boolean canComputeSpeed() {
        return mDesireSpeed != 0;
    }

    public boolean isHidden() {
        return mRect.bottom < 0;
    }

    /**
     * Subtracts yPos from the top and recomputes the bottom from heRect, so the height never
     * changes; for example, top 500, yPos 20 and heRect 300 give top 480 and bottom 780.
     */
    public void moveY(float yPos) {
        mRect.top = mRect.top - yPos;
        mRect.bottom = mRect.top + heRect;
    }

    /**
     * Applies only while mDistance is nonzero, that is, on the first call after construction or
     * reset. It sets top to the saved start plus distance, clears mDistance and returns true;
     * later calls return false and change nothing. A starting top of exactly 0 means it never
     * applies.
     */
    public boolean computeDistance(float distance) {
        boolean isTransform = mDistance != 0f;
        if (isTransform) {
            mRect.top = mDistance + distance;
            mDistance = 0f;
        }
        return isTransform;
    }

    /**
     * Uses the same x formula as the constructor; with widthRec 260 and padding 5, column 2 gives
     * left 520 + 25 = 545 and right 805.
     */
    public void setColumn(int column) {
        mRect.left = widthRec * column + (column * 2 + 1) * padding;
        mRect.right = widthRec * column + widthRec + (column * 2 + 1) * padding;
    }

    public Rectangle(Texture mTextureNormal, Texture mTexturePressed, float mHeightPerRow, int column, int row, int width, int height, int mNumRow, Array<SoundModel> soundLeft, Array<SoundModel> soundRight) {
        projectionMatrixSet = false;
        this.mTextureNormal = mTextureNormal;
        this.mTexturePressed = mTexturePressed;
        this.heightRec = mHeightPerRow;
        // The 40 taken from the width matches the gaps: four columns, each with padding 5 on both
        // sides, make 8 × 5 = 40.
        this.widthRec = (width - 40) / MAX_COLUMN;
        this.widRect = widthRec;
        this.heRect = heightRec * mNumRow;
        this.padding = 5;

        // Column x is offset by (column*2+1)*padding, so column 0 starts at 5 and column 1 at 260+15
        // = 275. Top is height minus row*heightRec minus the top gaps, and the tile spans
        // mNumRow row heights.
        mRect = new RectF(widthRec * column + (column * 2 + 1) * padding, height - heightRec * row - (row * 2 + 1) * paddingTop
                , widthRec * column + (column * 2 + 1) * padding + widthRec
                , height - heightRec * row + heightRec * mNumRow + (row * 2 + 1) * paddingTop);
        this.mColumn = column;
        this.mRow = row;
        this.mSoundLeft = soundLeft;
        this.mSoundRight = soundRight;
        // The sound list sizes are cached here, so both lists must be non-null when the tile is
        // built.
        mSizeSLeft = mSoundLeft.size;
        mSizeSRight = mSoundRight.size;
        // The originals are saved after layout so reset() and computeDistance return to this exact
        // box.
        mOrginalTop = mRect.top;
        mOrginalBottom = mRect.bottom;
        mDistance = mOrginalTop;
        this.mScreenHeight = height;
    }

    public Rectangle(Texture mTextureNormal, Texture mTexturePressed, float mHeightPerRow, int column, int row, int width, int height, Array<SoundModel> soundLeft, Array<SoundModel> soundRight) {
        this(mTextureNormal, mTexturePressed, mHeightPerRow, column, row, width, height, 1, soundLeft, soundRight);
    }

    public RectF getRect() {
        return mRect;
    }

    public void setPlaySoundLeft(boolean playSoundLeft) {
        this.mIsPlaySoundLeft = playSoundLeft;
    }

    /**
     * Stores the gap between the bottom and the touch, and the touch y itself. A nonzero
     * mTouchDraggedY is what tells RectangleSpecial.draw that a drag has begun.
     */
    public void captureFirstTouch(int yPos) {
        mDistanceFirstTouch = (mRect.bottom - yPos);
        this.mTouchDraggedY = yPos;
        mIsDrag = true;
    }

    public void touchUp(int yPos) {
        mIsDrag = false;
    }

    /**
     * playSound must run before the pressed flag is set, because it does nothing once mIsPressed
     * is true.
     */
    public void setPressedAndPlay() {
        playSound();
        mIsPressed = true;
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws with the cached widRect and heRect rather than the RectF's own width and height.
        drawRect(batch, mRect.left, mRect.top, widRect, heRect);
    }


    void drawRect(Batch batch, float x, float y, float width, float height) {
        batch.draw(mIsPressed ? mTexturePressed : mTextureNormal, x, y, width, height);
    }

    void drawRect(Batch batch, Texture t, float x, float y, float width, float height) {
        batch.draw(t, x, y, width, height);
    }

    /**
     * Empty here; RectangleStart overrides it to receive its font.
     */
    public void setBitmapFont(BitmapFont b) {

    }

    /**
     * An int that is set and read only through setPointer and getPointer.
     */
    private int mPointer;

    public int getPointer() {
        return mPointer;
    }

    public void setPointer(int mPointer) {
        this.mPointer = mPointer;
    }
}
