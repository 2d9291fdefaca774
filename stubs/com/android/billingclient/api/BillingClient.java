// Stand-in for the Google Play Billing Library's BillingClient: the connection succeeds; SKU
// queries answer with the products asked for (built from the ids, priced "$0.99"); a purchase
// answers unpaid (USER_CANCELED, nothing owned). Only a test's own call to setTestPurchaseResult
// can make purchases answer paid. Every answer comes on the main looper; nothing reaches a network.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /** The answer every purchase gets; only tests change it. */
    private static int purchaseResult = BillingResponseCode.USER_CANCELED;
    /** Purchases answered paid and not consumed yet (empty unless a test made one paid). */
    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private static int purchaseCount;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Test hook (never called by the app): BillingResponseCode.OK makes later purchases answer
     * paid (a PURCHASED purchase of the SKU, then owned until consumed); USER_CANCELED restores the
     * default.
     */
    public static void setTestPurchaseResult(int responseCode) {
        purchaseResult = responseCode;
    }

    /** Test hook (never called by the app): forgets the purchases that tests made paid. */
    public static void clearTestPurchases() {
        owned.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getSkuType(), "$0.99"));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(
                new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /**
     * The flow "opens" (OK is returned) and its outcome reaches the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int code = purchaseResult;
        final SkuDetails details = params.getSkuDetails();
        main.post(() -> {
            List<Purchase> purchases = null;
            if (code == BillingResponseCode.OK) {
                Purchase purchase = new Purchase(details.getSku(), details.getType(),
                        "test-purchase-token-" + (++purchaseCount));
                owned.add(purchase);
                purchases = Collections.singletonList(purchase);
            }
            if (listener != null) {
                listener.onPurchasesUpdated(new BillingResult(code, ""), purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        final List<Purchase> result = new ArrayList<>();
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (skuType.equals(purchase.getSkuType())) {
                    result.add(purchase);
                }
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(
                new BillingResult(BillingResponseCode.OK, ""), result));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = find(params.getPurchaseToken());
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(code, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = find(params.getPurchaseToken());
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        owned.remove(purchase);
        main.post(() -> responseListener.onConsumeResponse(new BillingResult(code, ""),
                params.getPurchaseToken()));
    }

    private static Purchase find(String token) {
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(token)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
