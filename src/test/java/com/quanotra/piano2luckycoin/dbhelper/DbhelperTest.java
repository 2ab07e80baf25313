/*
 * Tests the song database under Robolectric through the Dbhelper singleton for the application
 * context, after Host.prepare runs before each test. Rows go in through insertSongInfo and come
 * back through getSongById, getAllLockSong and getAllSong, or through a raw query on the song
 * table when the stored column itself matters. The upgrade test calls Host.versionTwoDatabase
 * before the first getInstance, then checks the songs that appear and the update-dialog flag that
 * GameConfig reports.
 */
package com.quanotra.piano2luckycoin.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.quanotra.piano2luckycoin.Host;
import com.quanotra.piano2luckycoin.model.SongInfo;
import com.quanotra.piano2luckycoin.music.GameConfig;
import com.quanotra.piano2luckycoin.utils.JsonData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbhelperTest {
    private Context context;

    @Before
    public void setUp() {
        Host.prepare();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void rowsAreReadBackInColumnOrder() {
        Dbhelper db = Dbhelper.getInstance(context);
        // The fourth constructor argument is 0, yet two stars are expected: 40 against a best of
        // 90 lies in the 31 to 90 band that SongInfoTest maps to two stars.
        long id = db.insertSongInfo(new SongInfo("Song", 90, 40, 0, "{json}", SongInfo.TYPE_DIAMOND, 12));
        SongInfo song = db.getSongById(id);
        assertEquals(id, song.getId());
        assertEquals("Song", song.getSongTitle());
        assertEquals(90, song.getBestScore());
        assertEquals(40, song.getCurrentScore());
        assertEquals(2, song.getStarNumber());
        assertEquals("{json}", song.getSongJson());
        assertEquals(SongInfo.TYPE_DIAMOND, song.getTypeShow());
        assertEquals(12, song.getConditionNeedUnlock());
        // A diamond song is not shown until updateShowFlag is called for it.
        assertFalse(song.isShouldShow());
    }

    @Test
    public void updateScoreAndStarStoresBoth() {
        Dbhelper db = Dbhelper.getInstance(context);
        SongInfo song = db.getSongById(db.insertSongInfo(new SongInfo("Song", 90, 0, 0, "{}")));
        song.setCurrentScore(95);
        db.updateScoreAndStar(song);
        assertEquals(95, db.getSongById(song.getId()).getCurrentScore());
        // The star column is read raw because getStarNumber follows the current score; only the
        // table shows that updateScoreAndStar stored 3 for 95 over a best of 90.
        Cursor c = db.getDb().rawQuery("SELECT " + Tables.SONGINFO.SONG_STAR_NUMBER + " FROM " + Tables.SONGINFO.TABLE
                + " WHERE _id = ?", new String[]{String.valueOf(song.getId())});
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(0));
        c.close();
    }

    @Test
    public void updateShowFlagTakesASongOffTheLockedList() {
        Dbhelper db = Dbhelper.getInstance(context);
        db.insertSongInfo(new SongInfo("Free", 90, 0, 0, "{}"));
        // Only the score-locked song is listed, so the five-argument song counts as free.
        long locked = db.insertSongInfo(new SongInfo("Locked", 90, 0, 0, "{}", SongInfo.TYPE_SCORE, 4000));
        List<SongInfo> lockedSongs = db.getAllLockSong();
        assertEquals(1, lockedSongs.size());
        assertEquals(locked, lockedSongs.get(0).getId());

        // Afterwards the song leaves the locked list and reads back as shown.
        db.updateShowFlag(lockedSongs.get(0));
        assertTrue(db.getAllLockSong().isEmpty());
        assertTrue(db.getSongById(locked).isShouldShow());
    }

    @Test
    public void upgradeFromVersionTwoAddsSevenSongsAndRaisesTheDialogFlag() {
        Host.versionTwoDatabase();

        List<SongInfo> songs = Dbhelper.getInstance(context).getAllSong();
        // The seven songs come back in insertion order, Auld Lang Syne first and Minuet, needing
        // 23000, last.
        assertEquals(7, songs.size());
        assertEquals("Auld Lang Syne", songs.get(0).getSongTitle());
        assertEquals(JsonData.jsons[22], songs.get(0).getSongJson());
        assertEquals("Minuet", songs.get(6).getSongTitle());
        assertEquals(23000, songs.get(6).getConditionNeedUnlock());
        assertTrue(GameConfig.isShowUpdateDialog(context));
    }
}
