package adunits;

import android.app.Activity;

import com.lemon.is.ad.AbstractProxy;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.ad.InterstitialProxy;

/**
 * A loaded AdMob ad waiting in AdMobManager's queue; the proxy that loaded it shows it.
 */
public final class LoadedAd {
    public final AbstractProxy proxy;

    public LoadedAd(AbstractProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Its close reaches the caller given to the load (onAdCompleted(1)).
     */
    public void showInterstitial(Activity activity) {
        ((InterstitialProxy) proxy).showInterstitial(activity);
    }

    /**
     * The callback hears onAdSuccess when the ad shows and onAdCompleted(amount) on the reward.
     */
    public void showRewarded(Activity activity, IAdCaller callback) {
        proxy.showReward(activity, callback);
    }
}
