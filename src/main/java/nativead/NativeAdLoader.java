package nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.lemon.is.ad.NativeProxy;
import com.lemon.is.ad.TmNativeView;

import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import ads.AdSource;
import app.util.AppUtils;
import registry.AdPlatformRegistry;

/**
 * Native ads of the AdMob path, loaded through NativeProxy: AdMob first, and the cross-promotion
 * entries of the app's config when AdMob has none. Loaded AdMob ads wait in {@link #ads} unless
 * the request's container is still empty; render draws one into a container with TmNativeView.
 */
public class NativeAdLoader implements AdSource {

    public final LinkedBlockingQueue<NativeAd> ads = new LinkedBlockingQueue<>();

    @Override
    public void load(Activity activity, LinearLayout container, String unitId) {
        LinkedHashMap<String, String> platforms = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order: AdMob first, with cross-promotion as the fallback.
        platforms.put(AdPlatformRegistry.ADMOB, unitId);
        platforms.put(AdPlatformRegistry.CPS, "");
        load(activity, container, platforms);
    }

    /**
     * Shows a cross-promotion entry of the app's config in the container (nothing when the config
     * has none for this region).
     */
    public static void showCrossPromotion(Activity activity, LinearLayout container) {
        LinkedHashMap<String, String> platforms = new LinkedHashMap<>();
        platforms.put(AdPlatformRegistry.CPS, "");
        // This uses a fresh loader whose queue nobody else holds, so an ad that cannot be shown at
        // once is lost.
        new NativeAdLoader().load(activity, container, platforms);
    }

    private void load(Activity activity, final LinearLayout container, LinkedHashMap<String, String> platforms) {
        // VIP users, and users who removed ads, cause no request at all.
        if (activity == null || AppUtils.isVip(activity) || AppUtils.isAdsRemoved(activity)) {
            return;
        }
        new NativeProxy().load(activity, platforms, new NativeProxy.OnNativeListener() {
            @Override
            public void onCall(int code, Object obj) {
                // Only code 1 with an object is acted on. Any other result is dropped without a
                // trace.
                if (code != 1 || obj == null) {
                    return;
                }
                // An ad is rendered only into an empty container, so an ad already showing is
                // never replaced.
                if (container != null && container.getChildCount() == 0) {
                    render(container, obj);
                } else if (obj instanceof NativeAd) {
                    ads.add((NativeAd) obj);
                }
            }
        });
    }

    /**
     * Replaces the container's views with the ad (an AdMob NativeAd or a cross-promotion entry).
     */
    public static void render(LinearLayout container, Object nativeAd) {
        TmNativeView view = new TmNativeView(container.getContext());
        view.showNative(nativeAd);
        // Whatever the container held goes, including an earlier ad.
        container.removeAllViews();
        container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Made visible here in case the container was hidden until an ad came.
        container.setVisibility(View.VISIBLE);
    }
}
