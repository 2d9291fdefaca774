package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Hands the answer to a product query to a BillingCallback: the details, or an error when the
 * query failed or found nothing.
 */
public final class SkuQueryListener implements SkuDetailsResponseListener {

    public final BillingCallback callback;

    public SkuQueryListener(BillingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            callback.onSkuDetails(skuDetailsList);
        } else {
            // An OK answer with no products still ends here, carrying the library's debug message
            // rather than the sku as BillingManager.purchase passes.
            callback.onError(billingResult.getDebugMessage());
        }
    }
}
