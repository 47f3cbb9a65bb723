// Stand-in for Google Play Billing's ProductDetailsResponseListener (queryProductDetailsAsync result of the stand-in BillingClient).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult);
}
