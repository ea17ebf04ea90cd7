package com.welneno.infoloc.Activities;

import com.android.billingclient.api.C;
import com.android.billingclient.api.c_2;

/**
 * Billing setup callback that tells the main screen billing is ready.
 */
class BillingSetupListener2 implements c_2 {
    private final MainTabActivity activity;

    BillingSetupListener2(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void a(C result) {
        // Any result code other than 0 is ignored, so the activity is never notified of a failed
        // setup.
        if (result.a() == 0) {
            activity.onBillingReady(1);
        }
    }
}
