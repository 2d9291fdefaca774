/*
 * Shows the interstitial once the ad progress dialog closes: onDismiss looks up the stored
 * placement's unit id and calls AdManager.showAd, which answers AdManager.pendingListener.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissRetryListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final String placement;

    public DismissRetryListener(Activity activity, String placement) {
        this.activity = activity;
        this.placement = placement;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AdManager.showAd(activity, AdManager.adUnitIds.get(placement));
    }
}
