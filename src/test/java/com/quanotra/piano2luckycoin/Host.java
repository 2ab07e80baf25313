package com.quanotra.piano2luckycoin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.BillingHelper;
import com.android.vending.billing.UnpaidStore;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.quanotra.piano2luckycoin.dbhelper.Dbhelper;
import com.quanotra.piano2luckycoin.dbhelper.Tables;
import com.quanotra.piano2luckycoin.ui.SplashActivity;
import com.quanotra.piano2luckycoin.utils.SoundManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the device gives the app and Robolectric does not: libGDX's natives come from the APK, and
 * the Play Store answers the billing intent. Also the app's singletons, which outlive a test in
 * Robolectric's sandbox, are dropped before each test.
 */
public final class Host {

    /**
     * Called first in each test, before any Gdx or app class builds its state.
     */
    public static void prepare() {
        // The natives are packed in the APK, which Robolectric does not install.
        GdxNativesLoader.disableNativesLoading = true;
        // These statics survive between tests, so they are cleared to give each test a new
        // database and sound manager.
        ReflectionHelpers.setStaticField(Dbhelper.class, "mDbHelper", null);
        ReflectionHelpers.setStaticField(SoundManager.class, "instance", null);
        // Set to null so the next backend to start sets its own.
        Gdx.app = null;
        Gdx.input = null;
    }

    /** Registers a store stand-in as the service that answers BillingHelper.BINDING_ACTION. */
    public static UnpaidStore registerStore(UnpaidStore store) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        Intent bind = new Intent(BillingHelper.BINDING_ACTION);
        // Removing first keeps a single match when a test registers again.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(bind, info.serviceInfo.packageName);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        // bindService for this component hands back the given store.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), store);
        return store;
    }

    public static UnpaidStore registerStore() {
        return registerStore(new UnpaidStore());
    }

    /** An install's database as version 2 of the app left it, before Dbhelper opens it. */
    public static void versionTwoDatabase() {
        File path = RuntimeEnvironment.getApplication().getDatabasePath(Dbhelper.DATABASE_NAME);
        // The databases folder does not exist yet in a fresh sandbox.
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL(Tables.SONGINFO.QUERY_CREATE_TABLE);
        // Version 2 makes Dbhelper run its upgrade from 2 when it opens the file.
        old.setVersion(2);
        old.close();
    }

    /** Gdx.app and Gdx.input as an AndroidApplication sets them, for the game's settings. */
    public static void gdxApp() {
        // An empty listener is enough, because only Gdx.app and Gdx.input are wanted.
        Robolectric.buildActivity(AndroidApplication.class).create().get()
                .initialize(new ApplicationAdapter() {
                }, new AndroidApplicationConfiguration());
    }

    /** Launches the app as the launcher does and waits for the splash to open the song list. */
    public static Intent launch() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the wallpaper as the wallpaper system does: the service, then its engine's surface. */
    public static LiveWallpaperService startWallpaper() {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        // The calls follow the order the system uses: the engine's creation, then its surface.
        LiveWallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        return service;
    }

    /** Runs the main looper the condition holds; background tasks post back to it. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Fails after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor advances the looper's clock, and the sleep gives real background threads
            // time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** A finger down and up on the middle of the view, dispatched to its window as a screen's touch. */
    public static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle of the view in window coordinates, which is what the decor view takes.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after it went down.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
