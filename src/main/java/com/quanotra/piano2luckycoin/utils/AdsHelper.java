package com.quanotra.piano2luckycoin.utils;

import android.content.Context;
import android.content.ContextWrapper;

import com.android.vending.billing.BillingHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import megaclip.piano.tiles.R;

/**
 * Loads an interstitial only when not purchased, and shows one at most every six seconds.
 */
public class AdsHelper extends ContextWrapper {		
	private InterstitialAd interstitial;
	
	private long mTriggerTime = 0;
	private static final long TIME_TRIGGER = 6*1000;

	public AdsHelper(Context base) {
		super(base);
		// For purchasers the interstitial stays null, which displayInterstitial checks for.
		if(!BillingHelper.isPurcharsed(base))
			initAds();
	}
	
	public void initAds() {
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.ad_id_interestial));

		// Create ad request.
		final AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
			
			// Reloads after each close so the next display call has an ad ready.
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				interstitial.loadAd(adRequest);
			}
			
			// Retries at once on any failure, with no delay or limit.
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				interstitial.loadAd(adRequest);
			}

		});

	}

	public void displayInterstitial() {
		if (interstitial != null && interstitial.isLoaded()) {
			// The first call can show at once because mTriggerTime starts at zero.
			if((System.currentTimeMillis() - mTriggerTime) >= TIME_TRIGGER){
				interstitial.show();
				mTriggerTime = System.currentTimeMillis();
			}			
		}
	}
}
