// Stand-in for Google Play Billing's Purchase (a purchase that only a test's BillingClient.testMarkPaid creates).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Built from fields rather than from Play's purchase JSON and signature, so getOriginalJson,
 * getSignature, isAcknowledged and getPurchaseTime are absent in this stub.
 */
public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final List<String> products;
    private final String purchaseToken;
    private final String packageName;
    private final int purchaseState;
    private final long purchaseTime;

    Purchase(String productId, String purchaseToken, String packageName, int purchaseState, long purchaseTime) {
        this.products = new ArrayList<>(Collections.singletonList(productId));
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public List<String> getProducts() {
        return new ArrayList<>(products);
    }

    public List<String> getSkus() {
        return new ArrayList<>(products);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "Purchase{products=" + products + ", purchaseToken='" + purchaseToken + "', packageName='" + packageName
                + "', purchaseState=" + purchaseState + ", purchaseTime=" + purchaseTime + "}";
    }
}
