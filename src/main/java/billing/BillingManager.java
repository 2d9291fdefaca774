package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * The app's one Play Billing client. It connects once (init), and every purchase outcome goes to
 * callback, which the screen that starts a query or purchase sets first. A paid "vip" is
 * acknowledged and any other paid product consumed (so it can be bought again) before callback
 * hears 0; what a purchase grants is up to the callback.
 */
public final class BillingManager implements PurchasesUpdatedListener {

    public static final String SKU_VIP = "vip";

    private static BillingManager instance;

    /** Null until init. */
    public BillingClient billingClient;
    /**
     * One slot for every screen: the latest purchase() or assignment replaces it, and each outcome
     * goes to whoever set it last.
     */
    public BillingCallback callback;
    /** The product of the running purchase started through purchase(); "" when unknown. */
    private String pendingSku = "";

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /** Builds the client and connects it; later calls do nothing while it is connected. */
    public void init(Context context) {
        connect(context, null);
    }

    /**
     * Buys sku for the caller: asks the store for its details, then opens the purchase flow; the
     * outcome reaches callback.
     */
    public void purchase(final Activity activity, final String sku, BillingCallback callback) {
        // Set before connecting so a failed connection can report through onError.
        this.callback = callback;
        connect(activity, () -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(sku))
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            billingClient.querySkuDetailsAsync(params, (result, details) -> {
                // Read again when the answer arrives, as the callback may have been replaced or
                // cleared meanwhile.
                BillingCallback current = this.callback;
                if (current == null) {
                    return;
                }
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                        || details == null || details.isEmpty()) {
                    // Passes the sku, not a message, so the caller can tell which product was
                    // missing.
                    current.onError(sku);
                    return;
                }
                current.onSkuDetails(details);
                // Remembered so onPurchasesUpdated can name the product of a cancel or error,
                // whose purchase list names none.
                pendingSku = sku;
                BillingFlowParams flow = BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build();
                // 0 only means the flow opened; the outcome arrives later through
                // onPurchasesUpdated.
                current.onBillingResult(billingClient.launchBillingFlow(activity, flow).getResponseCode());
            });
        });
    }

    private void connect(Context context, final Runnable whenReady) {
        if (billingClient == null) {
            // The application context keeps the long-lived client from holding the first caller's
            // activity.
            billingClient = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        // Already connected: whenReady runs at once on the calling thread.
        if (billingClient.isReady()) {
            if (whenReady != null) {
                whenReady.run();
            }
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (whenReady != null) {
                        whenReady.run();
                    }
                } else if (whenReady != null && callback != null) {
                    callback.onError(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        String sku = pendingSku;
        // Cleared on every update so an old sku never labels a later outcome.
        pendingSku = "";
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases are skipped: neither settled nor reported now.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    settle(purchase);
                }
            }
            return;
        }
        // Unpaid: cancelled (1), already owned (7, a restore) or an error; nothing is granted.
        BillingCallback current = callback;
        if (current == null) {
            return;
        }
        current.onPurchaseUpdated(code);
        // Already owned reaches only onPurchaseUpdated, the restore path; onPurchaseResult would
        // treat any non-zero code as a failure.
        if (code != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            current.onPurchaseResult(code, sku);
        }
    }

    /** Acknowledges a paid vip or consumes any other paid product, then reports it. */
    private void settle(Purchase purchase) {
        // Only the first sku is used; each flow here buys one product.
        final String sku = purchase.getSkus().get(0);
        if (SKU_VIP.equals(sku)) {
            // An already acknowledged vip is reported as paid at once, without a second
            // acknowledge call.
            if (purchase.isAcknowledged()) {
                report(BillingClient.BillingResponseCode.OK, sku);
                return;
            }
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, result -> report(result.getResponseCode(), sku));
        } else {
            ConsumeParams params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            // Consuming lets the same product be bought again; the callback hears the consume
            // result code, not the purchase's.
            billingClient.consumeAsync(params, (result, token) -> report(result.getResponseCode(), sku));
        }
    }

    private void report(int code, String sku) {
        if (callback != null) {
            callback.onPurchaseResult(code, sku);
        }
    }
}
