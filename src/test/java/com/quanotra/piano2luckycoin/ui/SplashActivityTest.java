/*
 * Tests the splash screen's first launch and its repeats. The first launch, through Host.launch,
 * must seed 22 songs, each with its own JSON, set the first-run preference, leave the update
 * dialog off and lead to MainActivity. A second SplashActivity must wait between one and two
 * seconds before opening the list, finish itself, and leave the song count unchanged.
 */
package com.quanotra.piano2luckycoin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.quanotra.piano2luckycoin.Host;
import com.quanotra.piano2luckycoin.dbhelper.Dbhelper;
import com.quanotra.piano2luckycoin.model.SongInfo;
import com.quanotra.piano2luckycoin.music.GameConfig;
import com.quanotra.piano2luckycoin.utils.JsonData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import voip.cunit.core.game.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    @Test
    public void firstLaunchSeedsTheSongsOnceAndEveryLaunchOpensTheList() throws Exception {
        Intent next = Host.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The first-run flag is set and no update dialog is pending.
        assertTrue(PrefUtils.getBooleanPreference(RuntimeEnvironment.getApplication(), "PREF_INIT_FIRSTTIME", false));
        assertFalse(GameConfig.isShowUpdateDialog(RuntimeEnvironment.getApplication()));

        List<SongInfo> songs = Dbhelper.getInstance(RuntimeEnvironment.getApplication()).getAllSong();
        assertEquals(22, songs.size());
        // Seeds are spot-checked at the first, twelfth and twenty-first rows: title, best score,
        // unlock type, target and JSON.
        assertSong(songs.get(0), "My Heart Will Go On", 330, SongInfo.TYPE_FREE, 0, JsonData.jsons[17]);
        assertSong(songs.get(11), "Londonderry Air", 506, SongInfo.TYPE_SCORE, 4000, JsonData.jsons[28]);
        assertSong(songs.get(20), "The Blue Danube", 384, SongInfo.TYPE_DIAMOND, 30, JsonData.jsons[34]);
        Set<String> jsons = new HashSet<>();
        for (SongInfo song : songs) {
            jsons.add(song.getSongJson());
        }
        // No two songs share a JSON.
        assertEquals(22, jsons.size());

        long created = SystemClock.uptimeMillis();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles until 999 ms after creation; nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(again).getNextStartedActivity());
        // One more second must bring MainActivity and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // A repeat launch does not seed again, so the count stays 22.
        assertEquals(22, Dbhelper.getInstance(again).getAllSong().size());
    }

    /**
     * Every seeded song also starts with a current score of 0.
     */
    private static void assertSong(SongInfo song, String title, long best, int type, int amount, String json) {
        assertEquals(title, song.getSongTitle());
        assertEquals(best, song.getBestScore());
        assertEquals(type, song.getTypeShow());
        assertEquals(amount, song.getConditionNeedUnlock());
        assertEquals(json, song.getSongJson());
        assertEquals(0, song.getCurrentScore());
    }
}
