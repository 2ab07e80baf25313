package com.quanotra.piano2luckycoin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import megaclip.piano.tiles.R;

/**
 * Sends screen views and events to the tracker built from the global_tracker config.
 */
public class AnalyticUtils extends ContextWrapper {
	
	Tracker mTracker;
	
	public AnalyticUtils(Context base) {
		super(base);
		mTracker = GoogleAnalytics.getInstance(base).newTracker(R.xml.global_tracker);
	}
	
	/**
	 * Uses the activity's full class name as the screen name.
	 */
	public void send(Activity act){
		send(act.getClass().getName());
	}
	
	/**
	 * The screen name stays set on the tracker, so later hits carry it too.
	 */
	public void send(String screenName){
		mTracker.setScreenName(screenName);
		sendSimpleParam();
	}
	
	public void send(String category, String actionName){
		sendEventDetail(category, actionName);
	}
	
	private void sendSimpleParam() {
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	private void sendEventDetail(String category, String actionName){
		mTracker.send(new HitBuilders.EventBuilder(category, actionName).build());
	}
	
	/**
	 * Call start and stop in pairs from the activity's own lifecycle callbacks.
	 */
	public static void start(Activity act){
		GoogleAnalytics ga = GoogleAnalytics.getInstance(act);
		ga.reportActivityStart(act);
	}
	
	public static void stop(Activity act){
		GoogleAnalytics ga = GoogleAnalytics.getInstance(act);
		ga.reportActivityStop(act);
	}
}
