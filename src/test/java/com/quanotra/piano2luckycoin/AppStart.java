/*
 * Walks through the app's start in one test, stage by stage: the splash until it starts the next
 * activity, the song list built from that intent, the backgrounds screen opened by its button,
 * then the wallpaper service given a song id. Each stage lets Robolectric's main looper run before
 * reading views. The stages must run in this order, because each one builds its activity from the
 * intent the stage before it started.
 */
package com.quanotra.piano2luckycoin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.quanotra.piano2luckycoin.ui.MainActivity;
import com.quanotra.piano2luckycoin.ui.SplashActivity;
import com.quanotra.piano2luckycoin.ui.WallpaperListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

import megaclip.piano.tiles.R;

/**
 * The app's start in Robolectric, as the launcher and the wallpaper system start it. Run it with
 * the README's start command; it prints what each screen shows and writes the main screen and the
 * background list to target/main-screen.png and target/backgrounds.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1700dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must come first: it resets the singletons and Gdx fields a previous test left behind and
        // turns off libGDX's native loading.
        Host.prepare();
        // Done before MainActivity is built, since its onCreate connects BillingHelper.
        Host.registerStore();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("Splash: seeding the songs");
        // Seeding finishes in the background and posts back, so the looper is polled, for up to
        // ten seconds, until a started activity shows up.
        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // get, unlike the peek above, consumes the intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opens " + next.getComponent().getShortClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        System.out.println("Main screen, " + list.getAdapter().getItemCount() + " songs:");
        // getChildCount counts only rows that are laid out, which can be fewer than getItemCount.
        // The 1700dp-tall qualifier lets more of them fit.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int stars = 0;
            for (int id : new int[]{R.id.star1, R.id.star2, R.id.star3}) {
                // A star counts as earned when its drawable was made from ic_star_pressed.
                stars += shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.ic_star_pressed ? 1 : 0;
            }
            // A row is listed as locked when its mask is not VISIBLE.
            System.out.printf("  %-30s score %-5s stars %d  %s%s%n", text(row, R.id.txtSong), text(row, R.id.txtBestScore), stars,
                    text(row, R.id.txtCondition), row.findViewById(R.id.mask).getVisibility() == View.VISIBLE ? "" : " (locked)");
        }
        write(main, "main-screen");

        main.findViewById(R.id.btnBackground).performClick();
        // Built from the intent the button click started, taken from the main activity's shadow.
        WallpaperListActivity backgrounds = Robolectric.buildActivity(WallpaperListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView images = (RecyclerView) backgrounds.findViewById(R.id.recylerView);
        // Waits until the last laid-out row has its picture, which Picasso loads off the main
        // thread.
        Host.idleUntil(() -> ((ImageView) images.getChildAt(images.getChildCount() - 1).findViewById(R.id.img_main)).getDrawable() != null);
        // Picasso fades the pictures in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < images.getChildCount(); i++) {
            // frameBottom being visible marks a background as saved.
            boolean saved = images.getChildAt(i).findViewById(R.id.frameBottom).getVisibility() == View.VISIBLE;
            System.out.println("Background " + (i + 1) + (saved ? " (saved)" : ""));
        }
        write(backgrounds, "backgrounds");

        LiveWallpaperService service = Host.startWallpaper();
        service.sendBroadcast(new Intent(LiveWallpaperService.ACTION_CHANGE_WALLPAPER).putExtra(service.getString(R.string.extra), 3));
        shadowOf(Looper.getMainLooper()).idle();
        // Counting the queue shows that the broadcast reached the scene, without running the load.
        System.out.println("Wallpaper: Gdx.app is " + Gdx.app.getClass().getSimpleName() + "; song 3 sent, "
                + ((AndroidLiveWallpaper) Gdx.app).getRunnables().size + " load queued for the GL thread, which needs a device");
    }

    private static void write(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view. Drawing it into the bitmap relies on the class's
        // native graphics mode for real pixels, and target/ must exist for the stream to open.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
