/*
 * Runs the PianoScene libGDX game as a live wallpaper, fed by touch and accelerometer input, and
 * lets other components switch its song by broadcast. onCreateApplication starts the game and
 * registers the receiver, and onDestroy unregisters it. The receiver passes the broadcast's song
 * number to the running game.
 */
package com.quanotra.piano2luckycoin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.quanotra.piano2luckycoin.ui.PianoScene;

import megaclip.piano.tiles.R;

public class LiveWallpaperService extends AndroidLiveWallpaperService implements AndroidWallpaperListener {

    public static String ACTION_CHANGE_WALLPAPER = "action_change_wallpaper";
    public static float pixelOffset = 0;
    private AndroidApplicationConfiguration config;
	PianoScene game;

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		config = new AndroidApplicationConfiguration();
		// Compass and wake lock are off, so only the accelerometer and wallpaper touch events
		// reach the game.
		config.useCompass = false;
		config.useWakelock = false;
		config.useAccelerometer = true;

		config.getTouchEventsForLiveWallpaper = true;
		game = new PianoScene();
		initialize(game, config);

        // Registered after initialize, so the game field is already set when a broadcast arrives.
        mReceiver = new MyBroadcast();
        registerReceiver(mReceiver, new IntentFilter(ACTION_CHANGE_WALLPAPER));
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }
    @Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
	}

	@Override
	public void previewStateChange(boolean isPreview) {
	}


    private MyBroadcast mReceiver;
    public class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra's key comes from R.string.extra; a broadcast without it switches to song
            // 1.
            game.changeSong(intent.getIntExtra(context.getString(R.string.extra), 1));
        }
    }
}
