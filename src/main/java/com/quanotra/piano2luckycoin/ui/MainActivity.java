/*
 * Lists the songs from Dbhelper in a RecyclerView and routes every tap. onCreate builds the sound,
 * billing and ads helpers and points the five buttons at the one onClick. onResume refills the
 * list from the database each time the screen comes back. A row tap saves the song id in
 * preferences for PianoScene, broadcasts it to the running wallpaper, then opens the system
 * preview of this app's live wallpaper. Purchase results come back through onActivityResult to the
 * BillingHelper that onCreate connects and onDestroy releases.
 */
package com.quanotra.piano2luckycoin.ui;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.vending.billing.BillingHelper;
import com.quanotra.piano2luckycoin.LiveWallpaperService;
import com.quanotra.piano2luckycoin.dbhelper.Dbhelper;
import com.quanotra.piano2luckycoin.music.GameConfig;
import com.quanotra.piano2luckycoin.ui.adapter.ListAdapter;
import com.quanotra.piano2luckycoin.utils.AdsHelper;
import com.quanotra.piano2luckycoin.utils.AnalyticUtils;
import com.quanotra.piano2luckycoin.utils.SoundClickUtils;
import com.quanotra.piano2luckycoin.utils.Utils;
import com.squareup.picasso.Picasso;

import megaclip.piano.tiles.R;
import voip.cunit.core.game.PrefUtils;

/**
 * The song list: a tap on an unlocked song makes it the wallpaper's song and opens the live
 * wallpaper preview. The buttons open the backgrounds, the purchase, share, rate and more.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ListAdapter.OnItemClickListener {
    private ListAdapter mAdapter;
    private Dbhelper mDbhelper;
    private SoundClickUtils mSoundClick;
    private BillingHelper mBillingHelper;
    private AdsHelper mAdsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDbhelper = Dbhelper.getInstance(this);
        mSoundClick = new SoundClickUtils(this);
        mBillingHelper = new BillingHelper(this);
        // Paired with release() in onDestroy; onActivityResult relies on this same instance.
        mBillingHelper.connect();
        BillingHelper.recheckPurchase(this);
        mAdsHelper = new AdsHelper(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListAdapter(getLayoutInflater(), Picasso.with(this), this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.btnBackground).setOnClickListener(this);
        findViewById(R.id.btnRemoveAds).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnRate).setOnClickListener(this);
        findViewById(R.id.btnMore).setOnClickListener(this);

        // The flag is cleared right after the dialog is shown, so a later onCreate, such as after
        // rotation, does not show it again.
        if (GameConfig.isShowUpdateDialog(this)) {
            new AlertDialog.Builder(this).setMessage(R.string.new_songs_added).setPositiveButton(android.R.string.ok, null).show();
            GameConfig.toggleShowDialogUpdate(this, false);
        }
    }

    /**
     * The wallpaper game changes scores and the total, so rows and totals are read again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.updateScoreDiamond();
        // RecyclerTypeAdapter's clear and addAll do not notify the view. The list is emptied first
        // so rows are not duplicated, and notifyDataSetChanged follows both calls.
        mAdapter.clear();
        mAdapter.addAll(0, mDbhelper.getAllSong());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(int position, ListAdapter.ViewHolder viewHolder, float touchedX, float touchedY) {
        mSoundClick.play();
        // The id is narrowed to int, the type that PrefUtils stores and that the broadcast extra
        // carries.
        int songId = (int) mAdapter.getItem(position).getId();
        // PianoScene.create reads this key, so the choice holds when the wallpaper starts again;
        // the default there is 1.
        PrefUtils.setIntPreference(this, PianoScene.PREF_SONG_ID, songId);
        // This reaches a wallpaper that is already running. LiveWallpaperServiceTest shows the id
        // ending up in a song load queued for the GL thread.
        sendBroadcast(new Intent(LiveWallpaperService.ACTION_CHANGE_WALLPAPER).putExtra(getString(R.string.extra), songId));
        mAdsHelper.displayInterstitial();
        // ACTION_CHANGE_LIVE_WALLPAPER with this component opens the system preview of this app's
        // wallpaper.
        Intent preview = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        preview.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaperService.class));
        startActivity(preview);
    }

    @Override
    public void onClick(View view) {
        mSoundClick.play();
        // Views other than the five buttons wired in onCreate match no case and only play the
        // click.
        switch (view.getId()) {
            case R.id.btnBackground:
                startActivity(new Intent(this, WallpaperListActivity.class));
                break;
            case R.id.btnRemoveAds:
                mBillingHelper.buy(this);
                break;
            case R.id.btnShare:
                Utils.share(this);
                break;
            case R.id.btnRate:
                Utils.openAppPkgName(this, getPackageName());
                break;
            case R.id.btnMore:
                Utils.openMoreLive(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results that carry no data, skip the purchase check.
        if (requestCode == BillingHelper.REQUEST_KEY && data != null) {
            mBillingHelper.processPurchaseResult(data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start and stop follow the visible lifetime, from onStart to onStop.
        AnalyticUtils.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticUtils.stop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBillingHelper.release();
    }
}
