/*
 * A long tile spanning several rows that the player holds and drags rather than taps. While a drag
 * is active, draw() places an overlay at the touch point and calls playFileIfNeed. That method
 * plays the next left or right SoundModel each time the tile moves another step past the top saved
 * at first touch. When the overlay would reach the tile's bottom, the pressed texture is drawn and
 * the tile is marked as reaching the top. reset() also clears the step counter and the played flag
 * of every sound.
 */
package com.quanotra.piano2luckycoin.music;

import android.util.Log;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

public class RectangleSpecial extends Rectangle {
    public Texture mBottomCircle, mOverlay, mLineBg;
    public float mHeightRecOverlay;

    public RectangleSpecial(Texture mTextureNormal, Texture mTexturePressed, Texture bottomCircle, Texture lineBg, Texture mOverlay, float mHeightPerRow, float mHeightRecOverlay, int mColumn, int mRow, int width, int height, int mNumRow, Array<SoundModel> soundLeft, Array<SoundModel> soundRight, Texture glow) {
        super(mTextureNormal, mTexturePressed, mHeightPerRow, mColumn, mRow, width, height, mNumRow, soundLeft, soundRight);
        this.mBottomCircle = bottomCircle;
        this.mOverlay = mOverlay;
        this.mLineBg = lineBg;
        this.mHeightRecOverlay = mHeightRecOverlay;
    }

    @Override
    public void touchUp(int yPos) {
        super.touchUp(yPos);
    }

    /**
     * The tile's top at the moment of first touch; playFileIfNeed measures how far the tile has
     * moved since then.
     */
    private float mSaveCaptureTop = 0;

    @Override
    public void captureFirstTouch(int yPos) {
        super.captureFirstTouch(yPos);
        mSaveCaptureTop = mRect.top;
    }

    @Override
    public void setPlaySoundLeft(boolean playSoundLeft) {
        super.setPlaySoundLeft(playSoundLeft);
        if (playSoundLeft) {
            // One step is the tile height split evenly over the chosen list; for example, heRect
            // 900 with 3 sounds gives a step of 300.
            mHeightShouldPlay = heRect / mSoundLeft.size;
        } else {
            mHeightShouldPlay = heRect / mSoundRight.size;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // mTouchDraggedY is nonzero only after captureFirstTouch, since reset() sets it back to 0.
        if (mTouchDraggedY != 0) {
            // While dragging, the offset runs from the tile top to the touch. After touchUp the
            // last offset is reused, so the overlay keeps its place on the tile.
            float dragDistance = mIsDrag ? (mTouchDraggedY - mRect.top) : mLastDragDistance;
            // For example, top 100, offset 300, overlay 100 high and bottom 1000 give min(350,
            // 900), so the overlay sits at 350. Once the first term passes bottom minus overlay
            // height, the else branch runs.
            float overlayTop = Math.min(mRect.top + dragDistance - mHeightRecOverlay / 2, mRect.bottom - mHeightRecOverlay);
            if (overlayTop != mRect.bottom - mHeightRecOverlay) {
                drawRect(batch, mTextureNormal, mRect.left, mRect.top, widRect, heRect);
                drawRect(batch, mOverlay, mRect.left, overlayTop, widRect, mHeightRecOverlay);
            } else {
                drawRect(batch, mTexturePressed, mRect.left, mRect.top, widRect, heRect);
                mIsReachTop = true;
            }
            mLastDragDistance = dragDistance;
            playFileIfNeed();
        } else {
            drawRect(batch, mTextureNormal, mRect.left, mRect.top, widRect, heRect);
        }
        if (!mIsReachTop) {
            drawRect(batch, mBottomCircle, mRect.left + widthRec / 2 - 20, mRect.top + 50, 40, 40);
            // Counts the rows the tile spans and puts a small dot on each inner row boundary; 3
            // rows give dots at top + heightRec and top + 2 × heightRec. The integer 14 / 2 is 7.
            int num = (int) (heRect / heightRec);
            int row = 1;
            while (row < num) {
                drawRect(batch, mBottomCircle, mRect.left + widthRec / 2 - 14 / 2, mRect.top + heightRec * row - 14 / 2, 14, 14);
                row++;
            }
            // After the loop, row equals num when num is at least 1, so the guide line runs from
            // top + 90 for num × heightRec − 85.
            drawRect(batch, mLineBg, mRect.left + widRect / 2 - 6 / 2, mRect.top + 90, 6, row * heightRec - 80 - 5);
        }
    }

    private float mLastDragDistance = 0;
    private float mHeightShouldPlay;
    private int mOldNumRow = 0;

    void playFileIfNeed() {
        if (mIsDrag) {
            // Counts whole steps moved since first touch; for example, saved top 800, current top
            // 500 and step 300 give 1.
            int numRow = (int) ((mSaveCaptureTop - mRect.top) / mHeightShouldPlay);
            if (mOldNumRow != numRow) {
                if (mIsPlaySoundLeft) {
                    // Index 0 is never played here; only indices 1 to size − 1 are.
                    if (numRow < mSizeSLeft && numRow > 0) {
                        SoundModel sm = mSoundLeft.get(numRow);
                        Log.e("Adsad", "rectangle 1 " + mOldNumRow + " numrow dragged " + numRow);
                        // The played flag stops a sound from repeating when the drag crosses back
                        // over a row. reset() clears the flags.
                        if (!sm.isPlayedAlready()) {
                            sm.play();
                            sm.setPlayedAlready(true);
                        }
                    }
                } else {
                    if (numRow < mSizeSRight && numRow > 0) {
                        SoundModel sm = mSoundRight.get(numRow);
                        Log.e("Adsad", "rectangle 2 " + mOldNumRow + " numrow dragged " + numRow);
                        if (!sm.isPlayedAlready()) {

                            sm.play();
                            sm.setPlayedAlready(true);
                        }
                    }
                }
                // Updated even when the index is out of range, so the next call compares against
                // the latest step.
                mOldNumRow = numRow;
            }
        }

    }

    public int getNumRowDragged() {
        // Reports the steps counted so far plus one.
        return mOldNumRow + 1;
    }

    @Override
    public void reset() {
        // super.reset() zeroes mTouchDraggedY, so draw goes back to the plain normal texture.
        super.reset();
        mOldNumRow = 0;
        for (SoundModel sm : mSoundLeft) {
            sm.setPlayedAlready(false);
        }
        for (SoundModel sm : mSoundRight) {
            sm.setPlayedAlready(false);
        }
    }
}
