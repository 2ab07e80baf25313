/*
 * Tests in-app purchase, interstitial and analytics behaviour through BillingHelper, AdsHelper and
 * the activities, against test stores registered with Host.registerStore. Store answers are shaped
 * by overriding UnpaidStore methods, and ads and analytics reports are counted from ShadowLog
 * entries under their tags. Purchase state is read back per SKU after a result intent or after
 * BillingHelper.recheckPurchase with the looper idled.
 */
package com.quanotra.piano2luckycoin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.android.vending.billing.BillingHelper;
import com.android.vending.billing.UnpaidStore;
import com.quanotra.piano2luckycoin.Host;
import com.quanotra.piano2luckycoin.utils.AdsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import megaclip.piano.tiles.R;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts getBuyIntent calls the store receives.
     */
    private int buyAsked = 0;

    @Before
    public void setUp() {
        Host.prepare();
        Host.registerStore(new UnpaidStore() {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                buyAsked++;
                return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
            }
        });
    }

    private MainActivity open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Host.launch()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static int adsShown() {
        // Each interstitial shown leaves one log line under this tag.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    /**
     * The recheck's answer arrives through the main looper, so it is idled before the state is
     * read.
     */
    private void recheck() {
        BillingHelper.recheckPurchase(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMainScreenFindsNothingOwnedAndShowsAnAdOnASongTap() throws Exception {
        MainActivity main = open();
        // The billing connection is expected to be unbound once the screen is set up.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertFalse(BillingHelper.isPurcharsed(main));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        Host.tap(main, list.findViewHolderForAdapterPosition(0).itemView);
        Host.tap(main, list.findViewHolderForAdapterPosition(0).itemView);
        // Two quick song taps show a single ad, within the six-second gap checked below.
        assertEquals(1, adsShown());
    }

    @Test
    public void anInterstitialShowsAtMostOnceEverySixSeconds() throws Exception {
        AdsHelper ads = new AdsHelper(app);
        shadowOf(Looper.getMainLooper()).idle();
        ads.displayInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        ads.displayInterstitial();
        assertEquals(1, adsShown());
        // AdsHelper reads the wall clock.
        Thread.sleep(6000);
        ads.displayInterstitial();
        assertEquals(2, adsShown());
    }

    @Test
    public void removeAdsAsksTheStoreWhichRefuses() throws Exception {
        MainActivity main = open();
        // Drains the started-for-result queue so the later null check sees only what the click
        // started.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // the splash's start of this screen
        }
        main.findViewById(R.id.btnRemoveAds).performClick();
        assertEquals(1, buyAsked);
        // The refusing store returns nothing to launch, so no purchase screen opens and nothing is
        // owned.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertFalse(BillingHelper.isPurcharsed(main));
    }

    @Test
    public void aPurchaseResultMarksTheSkuAndTheAdsStop() throws Exception {
        MainActivity main = open();
        // The purchase data names this app's SKU as its productId.
        Intent result = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + main.getString(R.string.sku) + "\"}");
        shadowOf(main).callOnActivityResult(BillingHelper.REQUEST_KEY, Activity.RESULT_OK, result);
        assertTrue(BillingHelper.isPurcharsed(main));

        int shown = adsShown();
        AdsHelper ads = new AdsHelper(main);
        shadowOf(Looper.getMainLooper()).idle();
        ads.displayInterstitial();
        // Once owned, displayInterstitial shows nothing, so the count stays put.
        assertEquals(shown, adsShown());
    }

    @Test
    public void theRecheckTakesTheStoresAnswerOnlyWhenItIsOk() {
        String sku = app.getString(R.string.sku);
        // A store owning the SKU marks it purchased.
        Host.registerStore().addOwnedItem(sku);
        recheck();
        assertEquals(BillingHelper.STATE_PURCHASED, BillingHelper.getPurchaseState(app, sku));

        Host.registerStore(new UnpaidStore() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle error = new Bundle();
                // A response code other than OK is ignored, so the earlier purchased state stays.
                error.putInt("RESPONSE_CODE", 6);
                return error;
            }
        });
        recheck();
        assertEquals(BillingHelper.STATE_PURCHASED, BillingHelper.getPurchaseState(app, sku));

        // An OK answer with nothing owned turns the state back to non-purchased.
        Host.registerStore();
        recheck();
        assertEquals(BillingHelper.STATE_NON_PURCHASED, BillingHelper.getPurchaseState(app, sku));
    }

    @Test
    public void aPurchaseResultThatIsNotJsonChangesNothing() {
        // Purchase data that is not JSON returns false and leaves the app unpurchased.
        assertFalse(new BillingHelper(app).processPurchaseResult(new Intent().putExtra("INAPP_PURCHASE_DATA", "not json")));
        assertFalse(BillingHelper.isPurcharsed(app));
    }

    @Test
    public void analyticsStartAndStopForEveryActivity() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is idled until it starts its next screen, before MainActivity is built.
        Host.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<WallpaperListActivity> backgrounds = Robolectric.buildActivity(WallpaperListActivity.class).setup();
        splash.stop();
        main.pause().stop();
        backgrounds.pause().stop();
        List<String> reports = new ArrayList<>();
        // Every GoogleAnalytics log message is collected, then each activity needs both a start
        // and a stop report.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            reports.add(item.msg);
        }
        for (Class<?> activity : new Class<?>[]{SplashActivity.class, MainActivity.class, WallpaperListActivity.class}) {
            assertTrue(reports.contains("start " + activity.getName()));
            assertTrue(reports.contains("stop " + activity.getName()));
        }
    }
}
