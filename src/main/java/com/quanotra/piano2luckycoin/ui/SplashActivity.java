/*
 * Shows a libGDX scene as a splash screen and, on the first launch only, fills the song table
 * before opening MainActivity. onCreate reads the PREF_INIT_FIRSTTIME preference. When it is
 * false, initSong runs insertSongIntoDb on a background task, and that task's onSuccess sets the
 * flag and moves on. When it is true, a one-second delayed post opens MainActivity instead. The
 * preference is the only state carried between launches, and it is written only in onSuccess, so a
 * launch that never reaches onSuccess seeds again next time.
 */
package com.quanotra.piano2luckycoin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.quanotra.piano2luckycoin.dbhelper.Dbhelper;
import com.quanotra.piano2luckycoin.model.SongInfo;
import com.quanotra.piano2luckycoin.utils.AnalyticUtils;
import com.quanotra.piano2luckycoin.utils.BaseTask;
import com.quanotra.piano2luckycoin.utils.JsonData;
import com.quanotra.piano2luckycoin.utils.TaskCallBack;

import voip.cunit.core.game.Drop;
import voip.cunit.core.game.PrefUtils;

public class SplashActivity extends AndroidApplication {
    private Dbhelper mDbhelper;
    private BaseTask.SimpleTask<Void, Void> mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        Drop scene = new Drop();
        // initialize hands the scene to the libGDX backend, which makes its view this activity's
        // content, so the splash is drawn while the seeding task or the delay runs.
        initialize(scene, config);
        // Fetched before either branch because insertSongIntoDb, running on the background task,
        // reads this field.
        mDbhelper = Dbhelper.getInstance(this);
        if (!isFirstTimeInitDone(this)) {
            initSong();
        } else {
            // Already seeded: wait 1000 ms so the splash stays visible for about a second, then
            // open the song list.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    // finish removes the splash from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticUtils.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticUtils.stop(this);
    }

    /**
     * Runs the inserts off the main thread so the libGDX splash keeps rendering; only onSuccess
     * acts, and the other three callbacks are empty.
     */
    private void initSong() {
        mTask = new BaseTask.SimpleTask<Void, Void>(this) {

            @Override
            protected Void doInBackground(Void... voids) {
                insertSongIntoDb();
                return null;
            }
        };
        mTask.setCallback(new TaskCallBack<Void, Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                // The flag is set before leaving, so the next launch takes the delayed branch in
                // onCreate.
                toggleInit(getApplicationContext(), true);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }

            @Override
            public void onReport(Void aVoid) {

            }

            // Failure leaves the flag false, so seeding is attempted again on the next launch.
            @Override
            public void onFail(Throwable exception) {

            }

            @Override
            public void onComplete(Void aVoid) {

            }
        });
        mTask.execute();
    }


    /**
     * True once seeding has completed; the default false covers a fresh install.
     */
    private boolean isFirstTimeInitDone(Context c) {
        return PrefUtils.getBooleanPreference(c, "PREF_INIT_FIRSTTIME", false);
    }

    /**
     * Writes the same key that isFirstTimeInitDone reads; in this class it is only called with
     * true.
     */
    private void toggleInit(Context c, boolean val) {
        PrefUtils.setBooleanPreference(c, "PREF_INIT_FIRSTTIME", val);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTask is null when the app was already seeded, because only initSong assigns it.
        if (mTask != null) {
            mTask.cancel(false);
        }
    }

    /**
     * Inserts the built-in songs one row at a time through Dbhelper, each paired with an entry of
     * JsonData.jsons picked by index. The indices are not in order, so each title must stay beside
     * its own index when editing. Some calls pass two extra numbers after the data, while the rest
     * use the shorter constructor.
     */
    private void insertSongIntoDb() {
        mDbhelper.insertSongInfo(new SongInfo("My Heart Will Go On", 330, 0, 0, JsonData.jsons[17]));
        mDbhelper.insertSongInfo(new SongInfo("Because I Love You", 326, 0, 0, JsonData.jsons[24]));
        mDbhelper.insertSongInfo(new SongInfo("Right Here Waiting For You", 386, 0, 0, JsonData.jsons[21]));
        mDbhelper.insertSongInfo(new SongInfo("My Can Can", 224, 0, 0, JsonData.jsons[3]));
        mDbhelper.insertSongInfo(new SongInfo("Silent Night", 410, 0, 0, JsonData.jsons[6]));
        mDbhelper.insertSongInfo(new SongInfo("Happy New Year", 240, 0, 0, JsonData.jsons[7]));
        mDbhelper.insertSongInfo(new SongInfo("Happy Birthday", 261, 0, 0, JsonData.jsons[8]));
        mDbhelper.insertSongInfo(new SongInfo("We Wish You A Merry Chrismas", 387, 0, 0, JsonData.jsons[9]));
        mDbhelper.insertSongInfo(new SongInfo("Joy To The World", 608, 0, 0, JsonData.jsons[25]));
        mDbhelper.insertSongInfo(new SongInfo("Graduation Song", 398, 0, 0, JsonData.jsons[26]));
        mDbhelper.insertSongInfo(new SongInfo("American Patrol", 430, 0, 0, JsonData.jsons[27]));
        mDbhelper.insertSongInfo(new SongInfo("Londonderry Air", 506, 0, 0, JsonData.jsons[28], 1, 4000));
        mDbhelper.insertSongInfo(new SongInfo("The Swan Song", 391, 0, 0, JsonData.jsons[29], 1, 8000));
        mDbhelper.insertSongInfo(new SongInfo("Hotel California", 589, 0, 0, JsonData.jsons[23], 1, 16000));
        mDbhelper.insertSongInfo(new SongInfo("Yesterday Once More", 358, 0, 0, JsonData.jsons[18], 2, 10));
        mDbhelper.insertSongInfo(new SongInfo("Auld Lang Syne", 222, 0, 0, JsonData.jsons[22]));
        mDbhelper.insertSongInfo(new SongInfo("Take Me To Your Heart", 384, 0, 0, JsonData.jsons[19], 1, 18000));
        mDbhelper.insertSongInfo(new SongInfo("Hand Across The Sea", 629, 0, 0, JsonData.jsons[30]));
        mDbhelper.insertSongInfo(new SongInfo("Papillon Song", 629, 0, 0, JsonData.jsons[31]));
        mDbhelper.insertSongInfo(new SongInfo("Scottish Dance", 223, 0, 0, JsonData.jsons[32]));
        mDbhelper.insertSongInfo(new SongInfo("The Blue Danube", 384, 0, 0, JsonData.jsons[34], 2, 30));
        mDbhelper.insertSongInfo(new SongInfo("Minuet", 480, 0, 0, JsonData.jsons[33], 1, 23000));
    }

}
