package admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lemon.is.ad.AbstractProxy;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.ad.InterstitialProxy;
import com.lemon.is.ad.RewardProxy;

import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import adunits.LoadedAd;
import registry.AdPlatformRegistry;

/**
 * The AdMob path's preloading queues. AdManager fills one request slot (activity, unit id,
 * caller) and sends message 1000 (interstitial) or 1001 (rewarded); the handler loads through a
 * new InterstitialProxy / RewardProxy over the AdMob adapter and queues the loaded ad.
 */
public final class AdMobManager {
    public static final int MSG_LOAD_INTERSTITIAL = 1000;
    public static final int MSG_LOAD_REWARDED = 1001;

    private static AdMobManager instance;

    public final LinkedBlockingDeque<LoadedAd> interstitialAds = new LinkedBlockingDeque<>();
    public final LinkedBlockingDeque<LoadedAd> rewardedAds = new LinkedBlockingDeque<>();

    public Activity interstitialActivity;
    public String interstitialUnitId;
    public IAdCaller interstitialCaller;

    public Activity rewardedActivity;
    public String rewardedUnitId;
    public IAdCaller rewardedCaller;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_INTERSTITIAL) {
                loadInterstitial(interstitialActivity, interstitialUnitId, interstitialCaller);
            } else if (msg.what == MSG_LOAD_REWARDED) {
                loadRewarded(rewardedActivity, rewardedUnitId, rewardedCaller);
            }
        }
    };

    public static synchronized AdMobManager getInstance() {
        if (instance == null) {
            instance = new AdMobManager();
        }
        return instance;
    }

    private static LinkedHashMap<String, String> admobOnly(String unitId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(AdPlatformRegistry.ADMOB, unitId);
        return map;
    }

    private void loadInterstitial(Activity activity, String unitId, IAdCaller caller) {
        if (activity == null) {
            return;
        }
        InterstitialProxy proxy = new InterstitialProxy();
        proxy.init(activity, admobOnly(unitId));
        proxy.showPlatAd(false, new QueueingCaller(proxy, interstitialAds, caller));
    }

    private void loadRewarded(Activity activity, String unitId, IAdCaller caller) {
        if (activity == null) {
            return;
        }
        RewardProxy proxy = new RewardProxy();
        LinkedHashMap<String, String> map = admobOnly(unitId);
        proxy.init(activity, map);
        proxy.loadReward(activity, map, new QueueingCaller(proxy, rewardedAds, caller));
    }

    /**
     * Queues the proxy's ad once it has loaded, and passes every event on to the request's caller.
     */
    private static final class QueueingCaller implements IAdCaller {
        private final AbstractProxy proxy;
        private final LinkedBlockingDeque<LoadedAd> queue;
        private final IAdCaller caller;

        QueueingCaller(AbstractProxy proxy, LinkedBlockingDeque<LoadedAd> queue, IAdCaller caller) {
            this.proxy = proxy;
            this.queue = queue;
            this.caller = caller;
        }

        @Override
        public void onAdSuccess() {
            queue.add(new LoadedAd(proxy));
            if (caller != null) {
                caller.onAdSuccess();
            }
        }

        @Override
        public void onAdCompleted(int code) {
            if (caller != null) {
                caller.onAdCompleted(code);
            }
        }

        @Override
        public void onAdError(int code, String msg) {
            if (caller != null) {
                caller.onAdError(code, msg);
            }
        }
    }
}
