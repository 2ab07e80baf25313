/*
 * Tests, under Robolectric, what ListAdapter rows show for a song's stars and unlock condition,
 * and how the wallpaper list marks and changes the saved background. The bind helper binds one
 * holder to several songs in turn, so each check also proves that a binding clears what the
 * previous song left. The locked-row test saves a total score partway through, so later binds see
 * that score.
 */
package com.quanotra.piano2luckycoin.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanotra.piano2luckycoin.Host;
import com.quanotra.piano2luckycoin.model.SongInfo;
import com.quanotra.piano2luckycoin.music.GameConfig;
import com.quanotra.piano2luckycoin.ui.WallpaperListActivity;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import megaclip.piano.tiles.R;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Context context;

    @Before
    public void setUp() {
        Host.prepare();
        Host.gdxApp();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Gives the resource id the drawable was created from, or 0 when there is no drawable, so a
     * missing icon compares equal to 0.
     */
    private static int resId(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** One holder bound to each song in turn, as a recycled row is. */
    private ListAdapter.ViewHolder bind(SongInfo... songs) {
        ListAdapter adapter = new ListAdapter(LayoutInflater.from(context), Picasso.with(context), null);
        adapter.addAll(0, Arrays.asList(songs));
        // Only one holder is created; every song below is bound onto it.
        ListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // Songs are bound in order, so the assertions see the last song's state on top of whatever
        // the earlier ones set.
        for (int i = 0; i < songs.length; i++) {
            adapter.onBindViewHolder(holder, i);
        }
        return holder;
    }

    @Test
    public void starsLightUpToTheSongsStarCount() {
        int on = R.drawable.ic_star_pressed, off = R.drawable.ic_star;
        long[] scores = {0, 11, 31, 91};
        int[][] expected = {{off, off, off}, {on, off, off}, {on, on, off}, {on, on, on}};
        ListAdapter.ViewHolder holder = null;
        for (int i = 0; i < scores.length; i++) {
            // Each check binds the opposite score first: for i = 0 the holder shows 91 (all three
            // lit) before 0 is bound, so stars that are never switched back off would fail the
            // all-off expectation.
            holder = bind(new SongInfo("Song", 90, scores[3 - i], 0, "{}"), new SongInfo("Song", 90, scores[i], 0, "{}"));
            ImageView[] stars = {holder.star1, holder.star2, holder.star3};
            for (int s = 0; s < 3; s++) {
                assertEquals("score " + scores[i] + " star " + (s + 1), expected[i][s], resId(stars[s].getDrawable()));
            }
        }
    }

    @Test
    public void lockedRowsShowTheirConditionAndCannotBeTapped() {
        // A score-locked row shows its required 4000 with the note icon, keeps the mask invisible
        // and greys the title.
        ListAdapter.ViewHolder byScore = bind(new SongInfo("Score", 90, 0, 0, "{}", SongInfo.TYPE_SCORE, 4000));
        assertEquals("4000", byScore.mTxtCondition.getText().toString());
        assertEquals(R.drawable.ic_note, resId(byScore.mTxtCondition.getCompoundDrawables()[0]));
        assertEquals(View.INVISIBLE, byScore.mask.getVisibility());
        assertEquals(context.getResources().getColor(R.color.gray), byScore.txtSong.getCurrentTextColor());

        ListAdapter.ViewHolder byDiamond = bind(new SongInfo("Diamond", 90, 0, 0, "{}", SongInfo.TYPE_DIAMOND, 30));
        assertEquals(R.drawable.ic_diamond, resId(byDiamond.mTxtCondition.getCompoundDrawables()[0]));

        // With the id and trailing true flag, the same 4000-score condition shows the mask and no
        // condition text.
        ListAdapter.ViewHolder shown = bind(new SongInfo(1, "Shown", 90, 0, 0, "{}", SongInfo.TYPE_SCORE, 4000, true));
        assertEquals(View.VISIBLE, shown.mask.getVisibility());
        assertEquals("", shown.mTxtCondition.getText().toString());

        // A saved total of 4000 meets the score row's 4000 condition.
        new GameConfig().saveTotalScore(4000);
        // The diamond row is bound first so that its condition text, icon and grey title are on
        // the holder when the now-unlocked score row is bound.
        ListAdapter.ViewHolder recycled = bind(new SongInfo("Diamond", 90, 0, 0, "{}", SongInfo.TYPE_DIAMOND, 30),
                new SongInfo("Score", 90, 0, 0, "{}", SongInfo.TYPE_SCORE, 4000));
        assertEquals(View.VISIBLE, recycled.mask.getVisibility());
        assertEquals("", recycled.mTxtCondition.getText().toString());
        assertEquals(0, resId(recycled.mTxtCondition.getCompoundDrawables()[0]));
        assertEquals(context.getResources().getColor(R.color.whitefff), recycled.txtSong.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "w400dp-h1700dp")
    public void theSavedBackgroundIsHighlightedAndATapChangesIt() {
        WallpaperListActivity activity = Robolectric.setupActivity(WallpaperListActivity.class);
        // Runs work posted to the main looper so the list has its rows before holders are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recylerView);
        // Row 3 carries the highlight before any tap, and row 0 does not.
        assertEquals(View.VISIBLE, highlight(list, 3));
        assertEquals(View.INVISIBLE, highlight(list, 0));

        Host.tap(activity, list.findViewHolderForAdapterPosition(0).itemView);
        // A tap on row 0 saves "bg4.png" and moves the highlight from row 3 to row 0.
        assertEquals("bg4.png", new GameConfig().getBackgroundName());
        assertEquals(View.VISIBLE, highlight(list, 0));
        assertEquals(View.INVISIBLE, highlight(list, 3));
    }

    /**
     * The highlight is the visibility of the holder's bottom frame.
     */
    private static int highlight(RecyclerView list, int position) {
        return ((BackgroundImgAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position)).mFrameBottom.getVisibility();
    }
}
