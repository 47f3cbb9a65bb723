// Stand-in for Google Play Billing's QueryProductDetailsResult (fetched and unfetched products of the stand-in BillingClient).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;
    private final List<UnfetchedProduct> unfetchedProductList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList, List<UnfetchedProduct> unfetchedProductList) {
        this.productDetailsList = productDetailsList;
        this.unfetchedProductList = unfetchedProductList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return new ArrayList<>(productDetailsList);
    }

    public List<UnfetchedProduct> getUnfetchedProductList() {
        return new ArrayList<>(unfetchedProductList);
    }
}
