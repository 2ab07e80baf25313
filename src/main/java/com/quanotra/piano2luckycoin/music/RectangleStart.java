/*
 * A single-row tile that shows the word START! centred on it until it is pressed, then draws only
 * its pressed texture. setBitmapFont must be called before the first draw, because draw uses the
 * font without checking it.
 */
package com.quanotra.piano2luckycoin.music;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Array;

public class RectangleStart extends Rectangle {
    private BitmapFont bmFont;
    private GlyphLayout layout;

    public RectangleStart(Texture mTextureNormal, Texture mTexturePressed, float mHeightPerRow, int mColumn, int mRow, int width, int height, Array<SoundModel> soundLeft, Array<SoundModel> soundRight) {
        super(mTextureNormal, mTexturePressed, mHeightPerRow, mColumn, mRow, width, height, 1, soundLeft, soundRight);
    }

    @Override
    public void setBitmapFont(BitmapFont b) {
        bmFont = b;
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A new GlyphLayout is built on every frame just to measure the text.
        layout = new GlyphLayout(bmFont, "START!");
        drawRect(batch, mIsPressed ? mTexturePressed : mTextureNormal, mRect.left, mRect.top, widRect, heRect);
        if (!mIsPressed) {
            // Centres the text using half the column width and half of one row height, minus half
            // the measured text size.
            float posX = mRect.left + widthRec / 2 - layout.width / 2;
            float posY = mRect.top + heightRec / 2 - layout.height / 2;
            bmFont.draw(batch, layout, posX, posY);
        }
    }
}
