package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * What billing tells the screen that started a query or purchase. The shop dialog, the Library
 * banner and the More tab each name these callbacks their own way: BillingManager calls the first
 * method of each group, whose default hands on to the other names of the group; a caller
 * overrides one name per group.
 */
public interface BillingCallback {

    /** The purchase flow opened (0) or not (the response code). */
    default void onBillingResult(int responseCode) {
        // All three run, in this order; a caller overrides the one its screen uses and the others
        // stay empty.
        onBillingSetup(responseCode);
        onConnected(responseCode);
        onPayOpened(responseCode);
    }

    default void onBillingSetup(int responseCode) {
    }

    default void onConnected(int responseCode) {
    }

    default void onPayOpened(int responseCode) {
    }

    /** The store's product details arrived. */
    default void onSkuDetails(List<SkuDetails> skuDetails) {
        onSkuDetailsLoaded(skuDetails);
    }

    default void onSkuDetailsLoaded(List<SkuDetails> skuDetails) {
    }

    /** A purchase ended without a paid product: 1 cancelled, 7 already owned (a restore), else an error. */
    default void onPurchaseUpdated(int responseCode) {
        onPurchaseStatus(responseCode);
        onPurchaseResult(responseCode);
    }

    default void onPurchaseStatus(int responseCode) {
    }

    default void onPurchaseResult(int responseCode) {
    }

    /** The outcome of a purchase of sku: 0 paid (grant it), anything else failed or cancelled. */
    default void onPurchaseResult(int resultCode, String sku) {
        onPurchased(resultCode, sku);
    }

    default void onPurchased(int resultCode, String sku) {
    }

    /** Billing could not connect, or the product was not found. */
    default void onError(String error) {
        onPurchaseError(error);
        onPayError(error);
    }

    default void onPurchaseError(String error) {
    }

    default void onPayError(String error) {
    }
}
