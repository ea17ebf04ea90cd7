/*
 * Receives the result of a purchase acknowledgement and, on success, tells MainTabActivity by
 * calling onBillingReady(1).
 */
package com.welneno.infoloc.Activities;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

class BillingSetupListener2 implements AcknowledgePurchaseResponseListener {
    private final MainTabActivity activity;

    BillingSetupListener2(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // Code 0 is BillingResponseCode.OK. Any other code is dropped silently, with no retry.
        if (result.getResponseCode() == 0) {
            activity.onBillingReady(1);
        }
    }
}
