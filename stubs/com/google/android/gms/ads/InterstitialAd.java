package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Google Play services' interstitial ad, which no registry serves. Nothing is
 * fetched: loadAd readies an ad and tells the listener afterwards, on the main looper, and show()
 * stands for the ad shown, logged, and closed.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mListener;
    private String mAdUnitId;
    private boolean mIsLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always loads one main-looper turn later; the real ad fetches over the network and can
        // fail.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsLoaded = true;
                if (mListener != null) {
                    mListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public void show() {
        if (!mIsLoaded) {
            return;
        }
        mIsLoaded = false;
        Log.i(TAG, "shown " + mAdUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdClosed();
                }
            }
        });
    }
}
