// Stand-in for the Google Play Billing Library's PurchasesUpdatedListener: the outcome of a
// purchase flow (purchases is null unless it was paid).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
