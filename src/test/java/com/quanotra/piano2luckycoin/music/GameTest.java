/*
 * Tests the parsing of song JSON into tiles, single tiles without GL, and GameScreen rounds driven
 * by touches. ResourceLoader.loadJson turns the right-hand score into tiles headed by a
 * RectangleStart and attaches bass sounds from the second score. Round tests go through play,
 * which builds the screen from the wallpaper service's scene and fills in what init() would set;
 * the touch helpers then tap tiles by position. Scores, totals and best scores are read back
 * through GameConfig and Dbhelper.
 */
package com.quanotra.piano2luckycoin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.GLOnlyTextureData;
import com.badlogic.gdx.utils.Array;
import com.quanotra.piano2luckycoin.Host;
import com.quanotra.piano2luckycoin.LiveWallpaperService;
import com.quanotra.piano2luckycoin.dbhelper.Dbhelper;
import com.quanotra.piano2luckycoin.model.SongInfo;
import com.quanotra.piano2luckycoin.ui.PianoScene;
import com.quanotra.piano2luckycoin.utils.ResourceLoader;
import com.quanotra.piano2luckycoin.utils.Sound;
import com.quanotra.piano2luckycoin.utils.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The game without GL: the song parse, the tiles, and a GameScreen built as PianoScene builds it,
 * with the sizes and score factor that its init() would read.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /** A single tile, a long tile over two bass notes, a chord, and a long tile of four rows. */
    private static final String SONG = "{\"musics\":[{\"baseBeats\":0.5,\"scores\":[\"c1[L],e1[K],(c1.e1)[L],g1[J]\",\"c[L],e[L],g[L],c[K]\"]}]}";
    private Context context;

    @Before
    public void setUp() {
        Host.prepare();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Tile height over row height, rounded against float error: a tile four rows tall gives 4.
     */
    private static int rows(Rectangle tile) {
        return Math.round(tile.heRect / tile.heightRec);
    }

    @Test
    public void eachSeededSongParsesIntoTilesWhoseSoundsLoad() throws Exception {
        Host.launch();
        List<SongInfo> songs = Dbhelper.getInstance(context).getAllSong();
        for (SongInfo song : songs) {
            ResourceLoader loader = new ResourceLoader(context, 1f);
            loader.loadJson(song.getSongJson());
            Array<Rectangle> tiles = loader.getArrayRec();
            // The melody is the first score string, from after "scores":[" up to the next quote.
            String melody = song.getSongJson().split("\"scores\":\\[\"")[1].split("\"")[0];
            // One tile per comma- or semicolon-separated note plus the start tile: SONG's four
            // melody notes give five tiles.
            assertEquals(song.getSongTitle(), melody.split("[,;]").length + 1, tiles.size);
            assertTrue(tiles.first() instanceof RectangleStart);
            boolean longTile = false;
            for (Rectangle tile : tiles) {
                longTile |= tile instanceof RectangleSpecial;
            }
            // A seeded song has a long tile exactly when its melody holds a [K] note.
            assertEquals(song.getSongTitle(), melody.contains("[K]"), longTile);
            // Everything after "scores": is split on runs of characters other than lowercase
            // letters, digits, #, [ and -, so chords and separators fall away; each piece loses
            // its bracketed length and must load as music/<name>.mp3.
            for (String note : song.getSongJson().split("\"scores\":")[1].split("[^a-z0-9#\\[-]+")) {
                if (note.contains("[")) {
                    note = note.substring(0, note.indexOf('['));
                }
                if (!note.isEmpty()) {
                    assertNotNull(note, SoundManager.getInstance(context).loadSound("music/" + note + ".mp3"));
                }
            }
        }
    }

    @Test
    public void theParseStartsWithTheStartTileAndSpansLongNotes() {
        Host.gdxApp();
        // The parse runs twenty times and every round must pass the same checks, the column rule
        // included.
        for (int round = 0; round < 20; round++) {
            ResourceLoader loader = new ResourceLoader(context, 1f);
            loader.loadJson(SONG);
            Array<Rectangle> tiles = loader.getArrayRec();
            assertEquals(5, tiles.size);
            assertTrue(tiles.get(0) instanceof RectangleStart);
            // Index 0, the start tile, is skipped; e1[K] spans two rows and g1[J] four, and only
            // multi-row tiles are RectangleSpecial.
            int[] rows = {1, 1, 2, 1, 4};
            for (int i = 1; i < tiles.size; i++) {
                assertEquals(rows[i], rows(tiles.get(i)));
                assertEquals(rows[i] > 1, tiles.get(i) instanceof RectangleSpecial);
                if (i > 1) {
                    // From the second note on, a tile never shares its predecessor's column.
                    assertTrue("tile " + i, tiles.get(i - 1).mColumn != tiles.get(i).mColumn);
                }
            }
        }
    }

    /** A long melody note over four bass rows, one of them a rest, then a note on the next bass. */
    @Test
    public void theBassAfterALongNoteSkipsTheRestsItSpanned() {
        Host.gdxApp();
        ResourceLoader loader = new ResourceLoader(context, 1f);
        // The melody c1[J] spans four bass rows, c, a rest, e and g; d1 then falls on f.
        loader.loadJson("{\"musics\":[{\"baseBeats\":0.5,\"scores\":[\"c1[J],d1[L]\",\"c[L],-,e[L],g[L],f[L]\"]}]}");
        Array<Rectangle> tiles = loader.getArrayRec();
        // The rest adds no sound, so the long tile carries three bass sounds.
        assertEquals(3, tiles.get(1).mSoundRight.size);
        // The next tile must start at f, proving the spanned rest was skipped and not handed on.
        Array<Sound> bass = ReflectionHelpers.getField(tiles.get(2).mSoundRight.first(), "mListSound");
        assertEquals("music/f.mp3", bass.first().getPath());
    }

    @Test
    public void aLongTilePlaysItsLeftSoundsAgainAfterAReset() {
        Array<SoundModel> left = new Array<>();
        for (int i = 0; i < 3; i++) {
            left.add(new SoundModel(new Array<Sound>()));
        }
        // Three left SoundModels are given so the second can be checked after the tile has moved.
        RectangleSpecial tile = new RectangleSpecial(null, null, null, null, null, 150, 200, 0, 1, 320, 470, 3, left, new Array<SoundModel>(), null);
        tile.setPlaySoundLeft(true);
        tile.captureFirstTouch(400);
        tile.moveY(160);
        // Touch, move and play mark the second left sound as played; reset must clear the mark so
        // a replay sounds it again.
        tile.playFileIfNeed();
        assertTrue(left.get(1).isPlayedAlready());
        tile.reset();
        assertFalse(left.get(1).isPlayedAlready());
    }

    @Test
    public void fitEndPutsTheScaledPictureOnTheRightEdge() {
        // A GL20 proxy that returns 0 for int methods and null otherwise lets a Texture be built
        // without a context; the finally block clears Gdx.gl so later tests never see the proxy.
        Gdx.gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
        try {
            Sprite wide = new Sprite(new Texture(new GLOnlyTextureData(200, 100, 0, 0, 0, 0)));
            // At 100 high the 200 by 100 picture stays 200 wide; its right edge on the box's edge
            // at 100 puts x at 100 - 200 = -100.
            assertEquals(-100, new TextureUtils().fitEnd(wide, 100, 100).getX(), 0);
        } finally {
            Gdx.gl = null;
        }
    }

    @Test
    public void aTileIsPlacedByItsColumnAndSlotAndMovesDown() {
        Rectangle tile = new Rectangle(null, null, 150, 1, 2, 320, 470, new Array<SoundModel>(), new Array<SoundModel>());
        assertEquals(85, tile.getRect().left, 0);
        assertEquals(155, tile.getRect().right, 0);
        assertEquals(145, tile.getRect().top, 0);

        // The first computeDistance shifts the top by 20, from 145 to 165, and returns true; the
        // second returns false and moves nothing.
        assertTrue(tile.computeDistance(20));
        assertEquals(165, tile.getRect().top, 0);
        assertFalse(tile.computeDistance(20));

        // moveY offsets from the starting top, 145 + 10 = 155, not from 165; the bottom at 305
        // gives a height of 150.
        tile.moveY(10);
        assertEquals(155, tile.getRect().top, 0);
        assertEquals(305, tile.getRect().bottom, 0);
        assertFalse(tile.isHidden());
        tile.moveY(306);
        // Moved 306, the top passes 305, the starting bottom, and the tile counts as hidden.
        assertTrue(tile.isHidden());

        // reset restores the starting top and lets computeDistance shift again.
        tile.reset();
        assertEquals(145, tile.getRect().top, 0);
        assertTrue(tile.computeDistance(0));
    }

    /**
     * Set by play so tests can reach the scene's resources and game-over path.
     */
    private PianoScene scene;

    /** The GameScreen as PianoScene.startSong builds it, with what init() would read. */
    private GameScreen play(String json) {
        // The scene is taken from the started wallpaper service's private game field.
        LiveWallpaperService service = Host.startWallpaper();
        scene = ReflectionHelpers.getField(service, "game");
        scene.mResources = new ResourceLoader(service, Gdx.graphics.getDensity());
        scene.mResources.loadJson(json);
        GameScreen screen = new GameScreen(scene, scene.mResources.getDensity(), scene.mResources.mFontScore,
                scene.mResources.mFontRobotoClone, scene.mResources.getArrayRec(), "Song");
        int[] size = scene.mResources.getScreenSize(service);
        screen.w = size[0];
        screen.h = size[1];
        // init() does not run here, so the score factor comes from a fresh GameConfig; a mode
        // saved before play therefore applies.
        ReflectionHelpers.setField(screen, "mScoreFactor", new GameConfig().getScoreFactor());
        return screen;
    }

    private static void touch(GameScreen screen, Rectangle tile, float x) {
        // Taps land at the tile's vertical middle, written as screen.h minus (top plus half the
        // height) because getRect's y runs opposite to touch y.
        int y = (int) (screen.h - (tile.getRect().top + tile.heRect / 2));
        screen.touchDown((int) x, y, 0, 0);
        screen.touchUp((int) x, y, 0, 0);
    }

    private static void touch(GameScreen screen, Rectangle tile) {
        touch(screen, tile, tile.getRect().centerX());
    }

    /** A tap in the tile's row band, two columns away from it. */
    private static void beside(GameScreen screen, Rectangle tile) {
        // Taps the middle of the column two away, wrapping over four columns with a 10 step added
        // per column: column 1 gives 3 * (widthRec + 10) + widthRec / 2.
        touch(screen, tile, (tile.mColumn + 2) % 4 * (tile.widthRec + 10) + tile.widthRec / 2f);
    }

    @Test
    public void aRoundScoresItsTilesAndTheGameOverKeepsTheBestScore() {
        Host.gdxApp();
        // The mode is saved before play so that play reads MEDIUM's factor of 1.5.
        new GameConfig().setGameMode(GameConfig.MODE_MEDIUM);
        GameScreen screen = play(SONG);
        Array<Rectangle> tiles = scene.mResources.getArrayRec();
        touch(screen, tiles.get(0));
        assertTrue(tiles.get(0).mIsPressed);
        touch(screen, tiles.get(1));
        // Tapping the start tile again with the same finger scores nothing.
        touch(screen, tiles.get(0));
        RectangleSpecial held = (RectangleSpecial) tiles.get(2);
        // The long tile is held 10 into its top, then moved one row and played while held before
        // release.
        screen.touchDown((int) held.getRect().centerX(), (int) (screen.h - held.getRect().top - 10), 0, 0);
        held.moveY(held.heightRec);
        held.playFileIfNeed();
        screen.touchUp(0, 0, 0, 0);
        screen.saveScore();
        // One for the tile, then two rows dragged at MEDIUM's factor 1.5.
        assertEquals(4, new GameConfig().getScore());

        // A best score of 3 makes the round's 4 worth three stars.
        long id = Dbhelper.getInstance(context).insertSongInfo(new SongInfo("Song", 3, 0, 0, SONG));
        // The game-over path writes into the row named by mSongId.
        ReflectionHelpers.setField(scene, "mSongId", id);
        long total = new GameConfig().getTotalScore();
        // Game over stores the score and stars in the row, adds the round to the total and hands
        // input to another processor.
        screen.showGameOverScreen();
        SongInfo song = Dbhelper.getInstance(context).getSongById(id);
        assertEquals(4, song.getCurrentScore());
        assertEquals(3, song.getStarNumber());
        assertEquals(total + 4, new GameConfig().getTotalScore());
        assertNotSame(screen, Gdx.input.getInputProcessor());

        // A later round of 2 leaves the stored 4 in place yet still adds to the total, making
        // total plus 6.
        new GameConfig().saveScore(2);
        scene.showGameOverScreen();
        assertEquals(4, Dbhelper.getInstance(context).getSongById(id).getCurrentScore());
        assertEquals(total + 6, new GameConfig().getTotalScore());
    }

    @Test
    public void aRestartAfterAnEndlessRoundStartsAtTheFirstSpeed() {
        Host.gdxApp();
        GameScreen screen = play(SONG);
        // The starting speed, which restart must bring back exactly.
        float speed = ReflectionHelpers.getField(screen, "mSpeed");
        ReflectionHelpers.setField(screen, "particle", new ParticleEffect());
        // With a particle effect and a stop time set, resetIfNeed must raise the speed before
        // restart is called.
        ReflectionHelpers.setField(screen, "mTimeStopGame", 1L);
        ReflectionHelpers.callInstanceMethod(screen, "resetIfNeed");
        assertTrue((float) ReflectionHelpers.getField(screen, "mSpeed") > speed);
        screen.restart();
        assertEquals(speed, (float) ReflectionHelpers.getField(screen, "mSpeed"), 0);
    }

    @Test
    public void oneStrayTapIsAllowedAndTheNextEndsTheRound() {
        Host.gdxApp();
        GameScreen screen = play(SONG);
        Array<Rectangle> tiles = scene.mResources.getArrayRec();
        touch(screen, tiles.get(0));
        // The first tap beside a tile is tolerated, so tile 1 still presses.
        beside(screen, tiles.get(1));
        touch(screen, tiles.get(1));
        assertTrue(tiles.get(1).mIsPressed);
        // The second stray tap ends the round, so tile 3 stays unpressed; tile 2, the long tile,
        // is skipped.
        beside(screen, tiles.get(3));
        touch(screen, tiles.get(3));
        assertFalse(tiles.get(3).mIsPressed);
    }

    @Test
    public void soundsAreCachedAndAMissingFileGivesNull() {
        SoundManager sounds = SoundManager.getInstance(context);
        // A loaded sound is cached and returned as the same object; a missing file gives null on
        // every call.
        assertSame(sounds.loadSound("music/c1.mp3"), sounds.loadSound("music/c1.mp3"));
        assertNull(sounds.loadSound("music/none.mp3"));
        assertNull(sounds.loadSound("music/none.mp3"));
    }
}
