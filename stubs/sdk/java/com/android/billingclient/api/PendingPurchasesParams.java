// Stand-in for Google Play Billing's PendingPurchasesParams (pending-purchase options the stand-in BillingClient requires).
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        /**
         * Ignored in this stub, unlike Play, where it enables pending purchases for prepaid
         * subscription plans.
         */
        public Builder enablePrepaidPlans() {
            return this;
        }

        public PendingPurchasesParams build() {
            if (!oneTimeProducts) throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            return new PendingPurchasesParams();
        }
    }
}
