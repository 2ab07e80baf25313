/*
 * Scales a sprite to fill a width by height area while keeping the texture's aspect ratio. Each
 * method compares aspect ratios: when the texture is relatively wider it scales to the area
 * height, and otherwise to the area width, so one axis fits exactly. The three methods differ only
 * in the x passed to setBounds, which places the sprite centred, at the left edge or flush with
 * the right edge.
 */
package com.quanotra.piano2luckycoin.music;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class TextureUtils {
    public Sprite computeCenterDrop(Sprite inputSprite, float width, float height) {
        Texture texture = inputSprite.getTexture();
        // The origin is taken from the sprite's size before setBounds resizes it.
        inputSprite.setOriginCenter();
        float scale = 0f;
        float dx = 0f;
        float dy = 0f;
        // The cross-multiplied comparison avoids division. A 200×100 texture into a 100×100 area
        // gives 20000 > 10000, so scale is 1 and dx is (100 − 200) / 2 = −50, cropping the
        // overflow evenly from both sides.
        if (texture.getWidth() * height > texture.getHeight() * width) {
            scale = height / texture.getHeight();
            dx = (width - texture.getWidth() * scale) * .5f;
        } else {
            scale = width / texture.getWidth();
            dy = (height - texture.getHeight() * scale) * .5f;
        }

        inputSprite.setBounds(dx, dy, texture.getWidth() * scale, texture.getHeight() * scale);
        return inputSprite;
    }


    public Sprite fitStart(Sprite inputSprite, float width, float height) {
        Texture texture = inputSprite.getTexture();
        inputSprite.setOriginCenter();
        float scale = 0f;
        float dx = 0f;
        float dy = 0f;
        if (texture.getWidth() * height > texture.getHeight() * width) {
            scale = height / texture.getHeight();
            dx = (width - texture.getWidth() * scale) * .5f;
        } else {
            scale = width / texture.getWidth();
            dy = (height - texture.getHeight() * scale) * .5f;
        }
        // The left edge sits at x 0, so any overflow is cut from the right side only.
        inputSprite.setBounds(0, dy, texture.getWidth() * scale, texture.getHeight() * scale);
        return inputSprite;
    }

    public Sprite fitEnd(Sprite inputSprite, float width, float height) {
        Texture texture = inputSprite.getTexture();
        inputSprite.setOriginCenter();
        float scale = 0f;
        float dx = 0f;
        float dy = 0f;
        if (texture.getWidth() * height > texture.getHeight() * width) {
            scale = height / texture.getHeight();
            dx = (width - texture.getWidth() * scale) * .5f;
        } else {
            scale = width / texture.getWidth();
            dy = (height - texture.getHeight() * scale) * .5f;
        }
        // The right edge of the scaled sprite sits on the right edge of the area.
        inputSprite.setBounds(width - texture.getWidth() * scale, dy, texture.getWidth() * scale, texture.getHeight() * scale);
        return inputSprite;
    }
}
