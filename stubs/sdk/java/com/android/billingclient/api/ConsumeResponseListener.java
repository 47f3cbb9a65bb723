// Stand-in for Google Play Billing's ConsumeResponseListener (consumeAsync result of the stand-in BillingClient).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
