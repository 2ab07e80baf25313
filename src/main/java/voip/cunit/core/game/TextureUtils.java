/*
 * Scales a sprite so it covers a screen of the given size while keeping its texture's aspect
 * ratio, so the axis that overflows gets cropped. All three methods pick the scale the same way
 * and differ only in horizontal placement: centred, left edge at zero, or right edge on the
 * screen's right edge. Each mutates and returns the sprite passed in.
 */
package voip.cunit.core.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class TextureUtils {
    public TextureUtils(){}

    /**
     * Centres the overflow on both axes, so any crop is split evenly between opposite sides.
     */
    public Sprite computeCenterDrop(Sprite inputSprite, float screenW, float screenH) {
        final Texture texture = inputSprite.getTexture();
        inputSprite.setOriginCenter();
        float scale;

        float dx = 0f, dy = 0f;

        // Cross-multiplied aspect test, true when the texture is wider than the screen; e.g.
        // 200x100 on a 100x100 screen gives 20000 > 10000.
        if (texture.getWidth() * screenH > texture.getHeight() * screenW) {
            // vertical
            scale = screenH / texture.getHeight();
            // Zero or negative; in that example scale 1 gives dx = -50, hiding 50 pixels on each
            // side.
            dx = (screenW - texture.getWidth() * scale) * 0.5f;
        } else {
            // horizontal
            scale = screenW / texture.getWidth();
            dy = (screenH - texture.getHeight() * scale) * 0.5f;
        }
        inputSprite.setBounds(dx, dy, texture.getWidth() * scale, texture.getHeight() * scale);
        return inputSprite;
    }

    /**
     * Pins the left edge at x zero, so a wide texture is cropped only on the right.
     */
    public Sprite fitStart(Sprite inputSprite, float screenW, float screenH) {
        final Texture texture = inputSprite.getTexture();
        inputSprite.setOriginCenter();
        float scale;

        float dx = 0f, dy = 0f;

        if (texture.getWidth() * screenH > texture.getHeight() * screenW) {
            // vertical
            scale = screenH / texture.getHeight();
            dx = (screenW - texture.getWidth() * scale) * 0.5f;
        } else {
            // horizontal
            scale = screenW / texture.getWidth();
            dy = (screenH - texture.getHeight() * scale) * 0.5f;
        }
        inputSprite.setBounds(0f, dy, texture.getWidth() * scale, texture.getHeight() * scale);
        return inputSprite;
    }

    /**
     * Pins the right edge instead; the 200x100 example lands at x = 100 - 200 = -100.
     */
    public Sprite fitEnd(Sprite inputSprite, float screenW, float screenH) {
        final Texture texture = inputSprite.getTexture();
        inputSprite.setOriginCenter();
        float scale;

        float dx = 0f, dy = 0f;

        if (texture.getWidth() * screenH > texture.getHeight() * screenW) {
            // vertical
            scale = screenH / texture.getHeight();
            dx = (screenW - texture.getWidth() * scale) * 0.5f;
        } else {
            // horizontal
            scale = screenW / texture.getWidth();
            dy = (screenH - texture.getHeight() * scale) * 0.5f;
        }
        // right edge of the scaled sprite sits on the right edge of the screen
        inputSprite.setBounds(screenW - texture.getWidth() * scale, dy, texture.getWidth() * scale, texture.getHeight() * scale);
        return inputSprite;
    }


}
