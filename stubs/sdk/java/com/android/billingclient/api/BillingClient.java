// Stand-in for Google Play Billing's BillingClient (no Play Store service here): answers unpaid; only a test's BillingClient.testMarkPaid makes a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one-time purchases in the static OWNED map, shared by every client instance, so a
 * testMarkPaid call reaches whichever client the app builds; unlike Play, no store service,
 * purchase screen or price list exists.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    /** The account's owned one-time products, by purchase token: shared by every client, like the Play account. */
    private static final Map<String, Owned> OWNED = new LinkedHashMap<>();

    private static final class Owned {
        final String productId;
        final String token;
        final long time;
        boolean delivered;

        Owned(String productId, String token, long time) {
            this.productId = productId;
            this.token = token;
            this.time = time;
        }
    }

    /**
     * Test hook, never called by the app: the account has paid for productId. The next
     * launchBillingFlow for that product delivers a PURCHASED Purchase with purchaseToken to the
     * PurchasesUpdatedListener, and queryPurchasesAsync lists it until consumeAsync consumes it.
     */
    public static void testMarkPaid(String productId, String purchaseToken) {
        if (productId == null || productId.isEmpty() || purchaseToken == null || purchaseToken.isEmpty()) {
            throw new IllegalArgumentException("productId and purchaseToken are required");
        }
        synchronized (OWNED) {
            OWNED.put(purchaseToken, new Owned(productId, purchaseToken, System.currentTimeMillis()));
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pending;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pending = params;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (pending == null) throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            return new BillingClient(context, listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Unlike the Play client, which connects to its service in the background and can later
        // report a disconnect, this stub marks itself ready at once, posts OK, and never calls
        // onBillingServiceDisconnected.
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener l) {
        if (!ready) {
            post(() -> l.onProductDetailsResponse(disconnected(), new QueryProductDetailsResult(new ArrayList<>(), new ArrayList<>())));
            return;
        }
        // Every named product is known to the stand-in store, without a Play price: the app then shows its server's price.
        final List<ProductDetails> details = new ArrayList<>();
        final List<UnfetchedProduct> unfetched = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.getProductList()) {
            if (p.getProductId() == null || p.getProductId().isEmpty()) {
                unfetched.add(new UnfetchedProduct(p.getProductId(), p.getProductType()));
            } else {
                details.add(new ProductDetails(p.getProductId(), p.getProductType()));
            }
        }
        post(() -> l.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), new QueryProductDetailsResult(details, unfetched)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        List<BillingFlowParams.ProductDetailsParams> list = params.getProductDetailsParamsList();
        if (list == null || list.isEmpty() || list.get(0).getProductDetails() == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "No product details given.");
        }
        String productId = list.get(0).getProductDetails().getProductId();
        // No purchase screen appears, unlike Play: the outcome is chosen here from OWNED (cancel
        // unless testMarkPaid recorded the product; already owned once delivered and not consumed)
        // and posted to the listener.
        BillingResult outcome = new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled.");
        List<Purchase> purchases = null;
        synchronized (OWNED) {
            for (Owned o : OWNED.values()) {
                if (!o.productId.equals(productId)) continue;
                if (o.delivered) {
                    outcome = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
                } else {
                    o.delivered = true;
                    outcome = new BillingResult(BillingResponseCode.OK, "");
                    purchases = new ArrayList<>();
                    purchases.add(toPurchase(o));
                }
                break;
            }
        }
        final BillingResult result = outcome;
        final List<Purchase> delivered = purchases;
        post(() -> listener.onPurchasesUpdated(result, delivered));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener l) {
        if (!ready) {
            post(() -> l.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        final List<Purchase> owned = new ArrayList<>();
        // Subscriptions and any other type get an empty OK list in this stub, which owns only
        // one-time products; a testMarkPaid product is listed even before a purchase flow delivers
        // it.
        if (ProductType.INAPP.equals(params.getProductType())) {
            synchronized (OWNED) {
                for (Owned o : OWNED.values()) owned.add(toPurchase(o));
            }
        }
        post(() -> l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener l) {
        final String token = params.getPurchaseToken();
        if (!ready) {
            post(() -> l.onConsumeResponse(disconnected(), token));
            return;
        }
        boolean removed;
        synchronized (OWNED) {
            removed = OWNED.remove(token) != null;
        }
        final BillingResult result = removed ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        post(() -> l.onConsumeResponse(result, token));
    }

    private Purchase toPurchase(Owned o) {
        return new Purchase(o.productId, o.token, context.getPackageName(), Purchase.PurchaseState.PURCHASED, o.time);
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
