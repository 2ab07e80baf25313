package com.quanotra.piano2luckycoin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.BillingHelper;
import com.android.vending.billing.UnpaidStore;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.RuntimeEnvironment;

/**
 * What the device gives the app and Robolectric does not: libGDX's natives come from the APK, and
 * the Play Store answers the billing intent.
 */
public final class Host {

    public static void prepare() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    /** Registers the store stand-in as the service that answers BillingHelper.BINDING_ACTION. */
    public static UnpaidStore registerStore() {
        UnpaidStore store = new UnpaidStore();
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BillingHelper.BINDING_ACTION), info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), store);
        return store;
    }

    /** Runs the main looper until the condition holds; background tasks post back to it. */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
