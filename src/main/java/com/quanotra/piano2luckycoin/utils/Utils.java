package com.quanotra.piano2luckycoin.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Static helpers that start app-store and share intents from a given Context.
 */
public class Utils {
    /**
     * Opens the store details page for package pkg through a market URI; it has no try/catch, so a
     * failing startActivity is thrown to the caller.
     */
    public static void openAppPkgName(Context c, String pkg) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=" + pkg));
        c.startActivity(intent);
    }

    /**
     * Shares a store link to this app's own package through a chooser; any exception is swallowed.
     */
    public static void share(Context c) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            String content = "https://play.google.com/store/apps/details?id=" + c.getPackageName();

            i.putExtra(Intent.EXTRA_TEXT, content);
            c.startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    public static void openMoreLive(Context c) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:Example+Studio"));
        c.startActivity(goToMarket);
    }
}
