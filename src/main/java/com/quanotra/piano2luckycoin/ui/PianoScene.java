package com.quanotra.piano2luckycoin.ui;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quanotra.piano2luckycoin.dbhelper.Dbhelper;
import com.quanotra.piano2luckycoin.model.SongInfo;
import com.quanotra.piano2luckycoin.music.GameConfig;
import com.quanotra.piano2luckycoin.music.GameScreen;
import com.quanotra.piano2luckycoin.utils.ResourceLoader;

import voip.cunit.core.game.PrefUtils;

/**
 * The game the live wallpaper runs: the chosen song's tiles on a GameScreen, then a game-over
 * screen with the round's score, where a touch plays the song again.
 */
public class PianoScene extends Game {
    /** The song chosen in the list, kept by its id; the first song's id by default. */
    public static final String PREF_SONG_ID = "PREF_SONG_ID";

    public SpriteBatch batch;
    public ResourceLoader mResources;
    private GameScreen mGameScreen;
    private Texture mGameOverBackground;
    private long mSongId;

    @Override
    public void create() {
        // The batch and the resources are made before startSong, which uses both.
        batch = new SpriteBatch();
        mResources = new ResourceLoader(context(), Gdx.graphics.getDensity());
        mResources.reload();
        startSong(PrefUtils.getIntPreference(context(), PREF_SONG_ID, 1));
    }

    /**
     * Loads another song on the GL thread. loadJson appends to the tiles, so the old ones are
     * cleared first.
     */
    public void changeSong(final int songId) {
        // Textures and fonts belong to the GL context, so the reload runs on that thread rather
        // than on the caller's.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Disposed first, so the reload starts from empty and none of the old song stays
                // beside the new one.
                mResources.dispose();
                mResources.reload();
                startSong(songId);
            }
        });
    }

    private void startSong(long songId) {
        // Kept so the round's score is stored on the song that was played.
        mSongId = songId;
        SongInfo song = Dbhelper.getInstance(context()).getSongById(songId);
        // The tiles must be loaded before GameScreen takes getArrayRec().
        mResources.loadJson(song.getSongJson());
        // The screen and the background are always set together below, so a null screen means this
        // is the first song and there is nothing to free.
        if (mGameScreen != null) {
            mGameScreen.dispose();
            mGameOverBackground.dispose();
        }
        mGameOverBackground = new Texture(Gdx.files.internal(new GameConfig().getBackgroundName()));
        mGameScreen = new GameScreen(this, mResources.getDensity(), mResources.mFontScore, mResources.mFontRobotoClone, mResources.getArrayRec(), song.getSongTitle());
        mGameScreen.init();
        setScreen(mGameScreen);
    }

    /** The wallpaper service that runs this scene. */
    private Context context() {
        return ((AndroidApplicationBase) Gdx.app).getContext();
    }

    public void playGameOverSound() {
        mResources.playSoundGameOver();
    }

    /**
     * Called once GameScreen has saved the round's score: it is added to the total, and kept as
     * the song's score, with its stars, when it beats the stored one.
     */
    public void showGameOverScreen() {
        GameConfig gc = new GameConfig();
        long score = gc.getScore();
        gc.saveTotalScore(score);
        Dbhelper db = Dbhelper.getInstance(context());
        SongInfo song = db.getSongById(mSongId);
        // Only a higher score is written. An equal score leaves the stored score and stars as they
        // are.
        if (score > song.getCurrentScore()) {
            song.setCurrentScore(score);
            db.updateScoreAndStar(song);
        }
        setScreen(new GameOverScreen(score));
    }

    @Override
    public void dispose() {
        super.dispose();
        if (mGameScreen != null) {
            mGameScreen.dispose();
            mGameOverBackground.dispose();
        }
        mResources.dispose();
        batch.dispose();
    }

    private class GameOverScreen extends ScreenAdapter {
        private final String mScore;

        GameOverScreen(long score) {
            // The text is formed once, not on every frame.
            mScore = String.valueOf(score);
        }

        @Override
        public void show() {
            // Taken on touchUp, so the lifting finger does not reach GameScreen.touchUp.
            Gdx.input.setInputProcessor(new InputAdapter() {
                @Override
                public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                    // GameScreen takes the input back, so touches during the new round reach the
                    // game.
                    setScreen(mGameScreen);
                    Gdx.input.setInputProcessor(mGameScreen);
                    mGameScreen.restart();
                    return true;
                }
            });
        }

        @Override
        public void render(float delta) {
            int w = Gdx.graphics.getWidth();
            int h = Gdx.graphics.getHeight();
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.begin();
            batch.draw(mGameOverBackground, 0, 0, w, h);
            GlyphLayout layout = new GlyphLayout(mResources.mFontScore, mScore);
            // With w 1080 and a text width of 200, x is 440. The font draws downward from y, so
            // adding half the height centers the text vertically.
            mResources.mFontScore.draw(batch, layout, w / 2 - layout.width / 2, h / 2 + layout.height / 2);
            batch.end();
        }
    }
}
