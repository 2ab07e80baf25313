package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the Play Store's billing service: a store where nothing is paid. getPurchases
 * answers RESPONSE_CODE 0 with no owned items unless a test adds one, and getBuyIntent gives no
 * BUY_INTENT, so every purchase is refused.
 */
public class UnpaidStore extends IInAppBillingService.Stub {
    private static final int BILLING_UNAVAILABLE = 3;
    private final ArrayList<String> mOwnedSkus = new ArrayList<>();

    /** For tests only. */
    public void addOwnedItem(String sku) {
        mOwnedSkus.add(sku);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle owned = new Bundle();
        owned.putInt("RESPONSE_CODE", 0);
        // The Play Store also returns INAPP_PURCHASE_DATA_LIST and signatures; this stub omits
        // them.
        owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(mOwnedSkus));
        return owned;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle refused = new Bundle();
        refused.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        return refused;
    }
}
