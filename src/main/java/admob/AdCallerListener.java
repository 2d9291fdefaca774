package admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.lemon.is.ad.IAdCaller;

/**
 * Reports an AdMob load failure to the caller as -1 with the SDK's message.
 */
public final class AdCallerListener extends AdListener {
    private final IAdCaller caller;

    public AdCallerListener(IAdCaller caller) {
        this.caller = caller;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (caller != null) {
            caller.onAdError(-1, loadAdError.getMessage());
        }
    }
}
