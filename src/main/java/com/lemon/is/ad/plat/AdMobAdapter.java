/*
 * Wraps the Google Mobile Ads SDK so that interstitial, rewarded and native ads can be loaded and
 * shown through IAdapter. Each load method starts an asynchronous SDK request, keeps the ad it
 * gets in a field and reports onAdSuccess or onAdError to the given IAdCaller. The show methods
 * use that stored ad and then clear the field, so every show needs a load before it. init starts
 * the SDK once; get makes a fresh adapter whose ad state is not shared with other instances.
 */
package com.lemon.is.ad.plat;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.ad.IAdapter;

import admob.AdCallerListener;

public class AdMobAdapter implements IAdapter {

    /**
     * Latest loaded interstitial. The load callback sets it, and it is cleared when a load fails
     * and after a show.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Set by the rewarded load callback. It is cleared when the ad is shown and in recycle.
     */
    private RewardedAd rewardedAd;

    /**
     * Last native ad from loadNative. getNative returns it and recycle destroys it.
     */
    private NativeAd unifiedNativeAd;

    private boolean isEarnedReward=false;

    /**
     * The caller of the last interstitial load; it hears onAdCompleted(1) when that ad closes.
     */
    private IAdCaller interstitialCaller;

    public static IAdapter get(Context context){
        return new AdMobAdapter();
    }

    public static void init(Context context){
        // Nothing waits for the initialization, so loads can begin before it has finished.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    @Override
    public Object getNative() {
        return unifiedNativeAd;
    }

    @Override
    public boolean isInterstitialLoaded() {
        return false;
    }

    @Override
    public void loadBanner(Activity activity, boolean isPad, String viewId,final String link, IAdCaller caller) {

    }

    @Override
    public void loadInterstitial(Context context, String adCode, boolean isPad,final IAdCaller caller) {
        // The caller is stored before the request starts, so a later showInterstitial reports
        // dismissal to whoever loaded last, even if this load fails. Each load replaces it.
        interstitialCaller = caller;
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            // The load is asynchronous, so loadInterstitial returns before success or failure is
            // known.
            InterstitialAd.load(context,adCode, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Clearing on failure makes a following showInterstitial do nothing instead of
                    // showing an older ad.
                    mInterstitialAd = null;
                    if(caller!=null){
                        // The SDK's error details are not passed on here; the caller always gets
                        // -1 and an empty message.
                        caller.onAdError(-1,"");
                    }
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    mInterstitialAd = interstitialAd;
                    if(caller!=null){
                        caller.onAdSuccess();
                    }
                }
            });
        }catch (Exception e){
            // Exceptions thrown while building or starting the request are only printed, and the
            // caller gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void loadNative(Activity activity,String adCode, final IAdCaller caller) {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(activity, adCode);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                    // The outer instance is named because the listener's parameter shadows the
                    // field.
                    AdMobAdapter.this.unifiedNativeAd = unifiedNativeAd;
                    if(caller!=null){
                        caller.onAdSuccess();
                    }
                }
            });
            // A failed load reaches the caller, so NativeProxy can try the next platform.
            builder.withAdListener(new AdCallerListener(caller));
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadNativeBanner(String adCode, IAdCaller caller) {

    }

    @Override
    public void loadRewardVideo(final Context context, boolean isPad, String adCode, final IAdCaller caller) {
        if(context==null){
            // A null context ends the call silently; the caller gets neither success nor error.
            return;
        }
        try {
            RewardedAd.load(context,adCode, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if(caller!=null){
                        // Unlike the interstitial path, the SDK's error message is passed through.
                        caller.onAdError(-1,loadAdError.getMessage());
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    rewardedAd=ad;
                    if(caller!=null){
                        caller.onAdSuccess();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void recycle() {
        // Only the rewarded and native ads are released here; a loaded interstitial is kept.
        if(rewardedAd!=null){
            rewardedAd=null;
        }
        if(unifiedNativeAd!=null){
            unifiedNativeAd.destroy();
        }
    }

    @Override
    public void showInterstitial(Activity activity, String adCode) {
        // Without a stored interstitial nothing is shown and no caller is told.
        if(mInterstitialAd!=null){
            // The callback is attached before show so that closing the ad reaches
            // interstitialCaller with code 1.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (interstitialCaller != null) {
                        interstitialCaller.onAdCompleted(1);
                    }
                }
            });
            mInterstitialAd.show(activity);
            // An interstitial shows once; a later show needs a new load.
            mInterstitialAd = null;
        }
    }

    @Override
    public void showNative(Activity activity,String adCode, IAdCaller caller) {

    }

    @Override
    public void showRewardVideo(final Activity act,String adCode, final IAdCaller caller) {
        isEarnedReward=false;
        if(rewardedAd!=null&&act!=null){
            // Showing is posted to the UI thread, so this method returns before the ad appears.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The caller hears onAdSuccess when the ad shows, before any reward.
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            if (caller != null) {
                                caller.onAdSuccess();
                            }
                        }
                    });
                    // onAdCompleted(1) comes only from the reward callback. An ad closed without a
                    // reward leaves the caller with just onAdSuccess.
                    rewardedAd.show(act, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            if(caller!=null){
                                caller.onAdCompleted(1);
                            }
                        }
                    });
                    // A rewarded ad shows once; a later show needs a new load.
                    rewardedAd=null;

                }
            });
        }else if(caller!=null){
            // The error is reported synchronously when no rewarded ad is stored or the activity is
            // null.
            caller.onAdError(-1,"admob:ad not load or activity is null");
        }
    }

}
