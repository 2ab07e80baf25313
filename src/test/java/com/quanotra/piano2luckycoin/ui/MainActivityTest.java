/*
 * Drives MainActivity, opened with the intent returned by Host.launch, through its song list,
 * buttons and update dialog under Robolectric, with a test store registered in setUp. Rows are
 * read from the RecyclerView by adapter position, and the main looper is idled so work posted
 * during setup runs before the checks. Unlock state follows the total score kept by GameConfig and
 * is reread after a pause and resume.
 */
package com.quanotra.piano2luckycoin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quanotra.piano2luckycoin.Host;
import com.quanotra.piano2luckycoin.LiveWallpaperService;
import com.quanotra.piano2luckycoin.music.GameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import megaclip.piano.tiles.R;
import voip.cunit.core.game.PrefUtils;

/**
 * A very tall screen lets the list lay out every row that row() asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1700dp")
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        Host.prepare();
        Host.registerStore();
    }

    private void open() throws Exception {
        // Idling runs what setup posted, so the list holds its rows before any check.
        controller = Robolectric.buildActivity(MainActivity.class, Host.launch()).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, hence the
        // tall qualifier.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void aLockedSongOpensOnceTheTotalScoreReachesIt() throws Exception {
        open();
        // All 22 seeded songs are listed.
        assertEquals(22, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View londonderry = row(11);
        assertEquals("Londonderry Air", text(londonderry, R.id.txtSong).getText().toString());
        // While locked, the row shows its 4000 target in gray and a tap starts nothing.
        assertEquals("4000", text(londonderry, R.id.txtCondition).getText().toString());
        assertEquals(main.getResources().getColor(R.color.gray), text(londonderry, R.id.txtSong).getCurrentTextColor());
        Host.tap(main, londonderry);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Saving the total and pausing then resuming makes the list reread it; idling lets the
        // refresh land.
        new GameConfig().saveTotalScore(4000);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        londonderry = row(11);
        // At 4000 the target text empties, the title turns white, and a tap opens the live
        // wallpaper chooser.
        assertEquals("", text(londonderry, R.id.txtCondition).getText().toString());
        assertEquals(main.getResources().getColor(R.color.whitefff), text(londonderry, R.id.txtSong).getCurrentTextColor());
        Host.tap(main, londonderry);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void tappingASongMakesItTheWallpapersSong() throws Exception {
        open();
        Host.tap(main, row(2));
        // The third row holds the song with id 3, which is saved as the wallpaper's song.
        assertEquals(3, PrefUtils.getIntPreference(main, PianoScene.PREF_SONG_ID, 1));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast carries the same id to the wallpaper service.
        Intent broadcast = broadcasts.get(broadcasts.size() - 1);
        assertEquals(LiveWallpaperService.ACTION_CHANGE_WALLPAPER, broadcast.getAction());
        assertEquals(3, broadcast.getIntExtra(main.getString(R.string.extra), 1));
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        // The chooser is preselected with this app's wallpaper service.
        assertEquals(new ComponentName(main, LiveWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void theButtonsOpenBackgroundsShareRateAndMore() throws Exception {
        open();
        main.findViewById(R.id.btnBackground).performClick();
        assertEquals(WallpaperListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text ends with the store id of the package.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=megaclip.piano.tiles"));
        main.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=megaclip.piano.tiles", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.btnMore).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void theUpdateDialogShowsOnceAfterTheUpgrade() throws Exception {
        // Starts from the version-two database with the first-run flag already set.
        Host.versionTwoDatabase();
        PrefUtils.setBooleanPreference(RuntimeEnvironment.getApplication(), "PREF_INIT_FIRSTTIME", true);

        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.new_songs_added), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Showing the dialog clears the flag that caused it.
        assertFalse(GameConfig.isShowUpdateDialog(main));

        Robolectric.buildActivity(MainActivity.class).setup();
        // A second MainActivity shows no further dialog, so only one has ever been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
