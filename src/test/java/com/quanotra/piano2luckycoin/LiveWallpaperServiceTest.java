/*
 * Checks the wallpaper side on its own. The service is started as the wallpaper system does, the
 * test looks for the receiver it registers, and a broadcast song id must become one song load
 * waiting for the GL thread.
 */
package com.quanotra.piano2luckycoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import megaclip.piano.tiles.R;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    @Test
    public void theWallpaperComesUpAndASongIdReachesItsScene() {
        Host.prepare();
        LiveWallpaperService service = Host.startWallpaper();
        // Gdx.app is the live wallpaper application tied to this service, not an activity.
        assertSame(service, ((AndroidLiveWallpaper) Gdx.app).getService());
        boolean registered = false;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Any registered receiver whose filter has the action passes; the loop does not stop
            // at the first match.
            registered |= receiver.getIntentFilter().hasAction(LiveWallpaperService.ACTION_CHANGE_WALLPAPER);
        }
        assertTrue(registered);

        service.sendBroadcast(new Intent(LiveWallpaperService.ACTION_CHANGE_WALLPAPER).putExtra(service.getString(R.string.extra), 5));
        shadowOf(Looper.getMainLooper()).idle();
        // Loaded on the GL thread: the scene's load waits in the application's queue.
        Array<Runnable> queued = ((AndroidLiveWallpaper) Gdx.app).getRunnables();
        assertEquals(1, queued.size);
        // Reads by reflection the songId captured by PianoScene.changeSong's runnable, so it must
        // equal the 5 that was sent.
        assertEquals(5, (int) ReflectionHelpers.getField(queued.first(), "val$songId"));
    }
}
