// Stand-in for Google Play Billing's BillingClientStateListener (connection callbacks of the stand-in BillingClient).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
