/*
 * Handles the product-details reply requested by BillingSetupListener: a successful, non-empty
 * result stores the first entry on the main tab activity as the product details.
 */
package com.welneno.infoloc.Activities;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class PurchaseQueryListener implements SkuDetailsResponseListener {
    final BillingSetupListener callback;

    PurchaseQueryListener(BillingSetupListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result,
                                     List<SkuDetails> purchaseHistoryRecordList) {
        // Response code 0 means success; an error, a null list or an empty list leaves the stored
        // details unchanged and launches nothing.
        if (result.getResponseCode() == 0 && purchaseHistoryRecordList != null && purchaseHistoryRecordList.size() > 0) {
            callback.activity.productDetails = purchaseHistoryRecordList.get(0);
            // A purchase asked for before the details came is started now.
            callback.activity.launchPendingPurchase();
        }
    }
}
