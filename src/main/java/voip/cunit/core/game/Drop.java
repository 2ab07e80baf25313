package voip.cunit.core.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

/**
 * The splash scene: a picture over the whole screen and a note that falls from the top again and
 * again, its x following the device's tilt.
 */
public class Drop extends ApplicationAdapter {
    /**
     * In pixels per second, scaled by the frame's delta. At 60 frames a second the note falls 5
     * pixels a frame.
     */
    private static final float FALL_SPEED = 300f;
    private static final float TILT_SPEED = 60f;
    private SpriteBatch batch;
    private Texture mBackground, mNote;
    private Sprite mBackgroundSprite;
    private float mNoteX, mNoteY;

    @Override
    public void create() {
        batch = new SpriteBatch();
        mBackground = new Texture(Gdx.files.internal("bg3.png"));
        mNote = new Texture(Gdx.files.internal("ic_note_large.png"));
        mBackgroundSprite = new TextureUtils().computeCenterDrop(new Sprite(mBackground), Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        mNoteX = (Gdx.graphics.getWidth() - mNote.getWidth()) / 2f;
        // The note starts with its bottom at the top edge, just out of view.
        mNoteY = Gdx.graphics.getHeight();
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        mNoteY -= FALL_SPEED * delta;
        // It wraps only once its top has passed below the bottom edge.
        if (mNoteY < -mNote.getHeight()) {
            mNoteY = Gdx.graphics.getHeight();
        }
        // Tilting the device to the left gives a positive x, so the note slides left.
        mNoteX = MathUtils.clamp(mNoteX - Gdx.input.getAccelerometerX() * TILT_SPEED * delta, 0, Gdx.graphics.getWidth() - mNote.getWidth());
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        mBackgroundSprite.draw(batch);
        batch.draw(mNote, mNoteX, mNoteY);
        batch.end();
    }

    @Override
    public void dispose() {
        batch.dispose();
        mBackground.dispose();
        mNote.dispose();
    }
}
