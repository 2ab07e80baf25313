/*
 * Caches in-app purchase state in shared preferences and talks to the Google Play billing service
 * (API version 3) through IInAppBillingService. The state is stored under a preference key equal
 * to the SKU, as STATE_PURCHASED (1) or the default STATE_NON_PURCHASED (0). Static methods read
 * that cache and refresh it through a short-lived binding that unbinds itself after one
 * getPurchases call. An instance binds with connect, keeps the service for buy, and is released
 * with release. processPurchaseResult writes the bought SKU from the purchase flow's result intent
 * into the same cache.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import megaclip.piano.tiles.R;

import org.json.JSONException;
import org.json.JSONObject;

import voip.cunit.core.game.PrefUtils;

public class BillingHelper extends ContextWrapper {

    public static int STATE_UNKNOWN = -1;
    public static int STATE_NON_PURCHASED = 0;
    public static int STATE_PURCHASED = 1;

    public static String getPurchaseSKU(Context context) {
        return context.getString(R.string.sku);
    }

    /**
     * True only when the cached value under the SKU from R.string.sku is exactly 1; a key that was
     * never written reads as 0.
     */
    public static boolean isPurcharsed(Context context) {
        return getPurchaseState(context,context.getString(R.string.sku)) == STATE_PURCHASED;
    }

    public static int getPurchaseState(Context context, String sku) {
        return PrefUtils.getIntPreference(context, sku, STATE_NON_PURCHASED);
    }

    public static void recheckPurchase(Context context) {
        recheckPurchase(context, null);
    }

    /**
     * Binds to the billing service, asks for owned in-app items and rewrites the cache from them.
     */
    public static void recheckPurchase(Context context, final Runnable callback) {
        // Refresh the cached purchase state from the owned items.
        ServiceConnection serviceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IInAppBillingService mService = IInAppBillingService.Stub.asInterface(service);

                Bundle ownedItems = null;
                try {
                    // Passes a null continuation token, so only the first page of owned items is
                    // read.
                    ownedItems = mService.getPurchases(3, context.getPackageName(), INAPP, null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return;
                }
                // Code 0 is the billing API's OK; any other code leaves the cache untouched, but
                // the callback still runs and the binding is still released.
                int response = ownedItems.getInt("RESPONSE_CODE");
                if (response == 0) {
                    // Removes the default SKU's entry first so it falls back to 0 unless it is in
                    // the owned list; entries for other SKUs are only set here, never cleared.
                    PrefUtils.clearPref(context, getPurchaseSKU(context));
                    ArrayList<String> ownedSkus =
                            ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    // Each owned SKU is marked 1, so a list holding only the default SKU restores
                    // it to purchased.
                    for (int i = 0; i < ownedSkus.size(); ++i) {
                        String sku = ownedSkus.get(i);
                        updateCachePurchasePreference(context, sku, STATE_PURCHASED);
                    }
                }

                if (callback != null) {
                    callback.run();
                }

                // Unbinding inside the handler ends this one-shot connection.
                context.unbindService(this);
            }
        };

        // API 19 and lower accept an implicit service intent; newer platforms reject implicit
        // intents in bindService, so the billing service's component is resolved first.
        if (Build.VERSION.SDK_INT <= 19)
            context.bindService(new Intent(BINDING_ACTION), serviceConn, Context.BIND_AUTO_CREATE);
        else
            context.bindService(getExplicitIapIntent(context), serviceConn, Context.BIND_AUTO_CREATE);
        // Runs right after the bind request, before the refreshed state is known; if the service
        // connects, onServiceConnected runs the callback a second time.
        if (callback != null) {
            callback.run();
        }
    }

    private static void updateCachePurchasePreference(Context context, String sku, int isPurchased) {
        PrefUtils.setIntPreference(context, sku, isPurchased);
    }

    /**
     * Request code that buy(Activity) hands to startIntentSenderForResult, so the result returns
     * to the caller under this code.
     */
    public static int REQUEST_KEY = 10;

	// Product type for in-app items
	private static final String INAPP = "inapp";
    public static String BINDING_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

	// Whether the billing service is currently bound
	private boolean mIsConnected = false;

	// The bound billing service
	private IInAppBillingService mService;

	public boolean isConnected() {
		return mIsConnected;
	}

    public BillingHelper(Context base) {
        super(base);
    }

    /**
     * Returns null unless exactly one installed service answers BINDING_ACTION; with one match,
     * builds an intent naming that service's package and class.
     */
    static Intent getExplicitIapIntent(Context c) {
        PackageManager pm = c.getPackageManager();

        // The binding intent with no package specified
        Intent implicitIntent = new Intent(BINDING_ACTION);

        // A list with valid explicit intents
        List<ResolveInfo> resolveInfos =
                pm.queryIntentServices(implicitIntent, 0);

        // There should be exactly one explicit intent
        if (resolveInfos == null || resolveInfos.size() != 1) {
            return null;
        }

        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resolveInfos.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // Create a new intent with the resolved ComponentName
        Intent iapIntent = new Intent();
        iapIntent.setComponent(component);
        return iapIntent;
    }


    /**
     * isConnected turns true only when onServiceConnected fires, asynchronously after this
     * returns.
     */
    public void connect() {
        if(Build.VERSION.SDK_INT <= 19)
            bindService(new Intent(BINDING_ACTION), mServiceConn, Context.BIND_AUTO_CREATE);
        else
        {
            Intent in = getExplicitIapIntent(getApplicationContext());
            bindService(in, mServiceConn, Context.BIND_AUTO_CREATE);
        }
    }

	// Set up the service connection
	private final ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			mIsConnected = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			mIsConnected = true;
		}
	};

	public void release() {
		if (mIsConnected) {
			unbindService(mServiceConn);
		}
	}

    public void buy(Activity caller) {
        buy(caller.getString(R.string.sku), caller, REQUEST_KEY);
    }

    /**
     * Returns silently while the service is not bound. The SKU doubles as the developer payload,
     * and a bundle without BUY_INTENT launches nothing.
     */
    public void buy(String sku, Activity caller, int requestKey) {
        if (mService == null) {
            return;
        }

        try {
            Bundle buyIntentBdl =
                    mService.getBuyIntent(3, getPackageName(), sku, INAPP, sku);
            PendingIntent pendingIntent = buyIntentBdl.getParcelable("BUY_INTENT");
            if (pendingIntent != null && pendingIntent.getIntentSender() != null) {
                caller.startIntentSenderForResult(pendingIntent.getIntentSender(), requestKey, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Reads productId from the purchase JSON and marks that SKU purchased; returns false when the
	 * JSON cannot be parsed, leaving the cache unchanged.
	 */
	public boolean processPurchaseResult(Intent intent) {
		String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
        try {
            JSONObject purchase = new JSONObject(purchaseData);
            String sku = purchase.getString("productId");

            updateCachePurchasePreference(this, sku, STATE_PURCHASED);

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
	}
}
