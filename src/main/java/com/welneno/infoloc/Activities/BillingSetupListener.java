/*
 * Handles the billing connection for the main tab activity. When setup finishes, it reads locally
 * cached in-app purchases to unlock themes, then asynchronously requests details for the "themes"
 * product; PurchaseQueryListener receives the reply. When the connection drops, it discards the
 * client and, if the device is online, starts billing again.
 */
package com.welneno.infoloc.Activities;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

class BillingSetupListener implements BillingClientStateListener {
    final MainTabActivity activity;

    BillingSetupListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The old client is closed on a best-effort basis, and any exception is swallowed, so the
        // reference is still cleared and billing can restart.
        try {
            activity.billingClient.endConnection();
        }
        catch(Exception ex) { }
        activity.billingClient = null;
        if (activity.isOnline())
            activity.startBilling();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // we get locally if we previously bought this
        List<Purchase> list1 = activity.billingClient.queryPurchases("inapp").getPurchasesList();
        // Only the first cached purchase is checked; a null or empty list leaves themes locked.
        if (list1 != null && list1.size() > 0) {
            Purchase purchase = list1.get(0);
            if (purchase.getSkus().get(0).equals("themes")) {
                // check it is purchased
                if (purchase.getPurchaseState() == 1) {
                    MainTabActivity.unlockThemes(activity, 0);
                }
            }
        }

        // start query
        List<String> purchaseItems = new ArrayList<>();
        purchaseItems.add("themes");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(purchaseItems);
        params.setType("inapp");

        activity.billingClient.querySkuDetailsAsync(params.build(), new PurchaseQueryListener(this));
    }
}
