/*
 * Shows cross-promotion banners and picks native items from the list held in RemoteConfig.cpsList,
 * keeping only entries whose region is "global" or contains the device country. The queue mItems
 * is filled from that list. showBanner takes the first matching item, removes it, inflates the
 * cps_banner layout, loads its image with Glide and opens its link when tapped. It then starts a
 * 20-second timer that calls showBanner again with the activity, pad flag and view id saved by
 * loadBanner. loadBanner shows a banner at most once per 30 seconds; loadNative picks a random
 * matching item without removing it.
 */
package com.lemon.is.ad.plat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.ad.IAdapter;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.LinkedBlockingDeque;

import app.util.AppUtils;

import config.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cps.CpsItem;

public class CPSAdapter implements IAdapter {

    /**
     * At most one rotation timer is pending. It is cancelled before a new one starts, and in
     * recycle.
     */
    private CountDownTimer rotationTimer;
    /**
     * Items not yet shown as banners. LinkedBlockingDeque iterators are weakly consistent, so the
     * loops below can remove items while iterating.
     */
    private final Queue<CpsItem> mItems = new LinkedBlockingDeque<>();
    /**
     * Time in milliseconds of the last banner shown. The initial 0 lets the first loadBanner pass
     * the 30-second check.
     */
    private long mBannerDisplayTime = 0;
    private Activity activity;
    private boolean isPad;
    private String viewId;
    private CpsItem mNative;
    /**
     * Country code of the default locale, read once at construction. It is matched by substring
     * against each item's region.
     */
    private final String country;
    private IAdCaller caller;

    /**
     * Constructed through get. The queue is filled here, so it holds whatever RemoteConfig has at
     * this moment until the next refill.
     */
    private CPSAdapter() {
        resetBannerQueue();
        Locale locale = Locale.getDefault();
        country = locale.getCountry();

    }

    // Rotates to the next banner after 20 seconds
    private void countDown() {
        rotationTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                 showBanner(activity, isPad, viewId);
            }
        };
        rotationTimer.start();
    }

    /**
     * Each entry needs the string fields burl, surl, link and region. An entry missing any of them
     * is skipped with a printed trace, and a null list gives an empty queue.
     */
    private Queue<CpsItem> initQueue() {
        Queue<CpsItem> queue = new LinkedBlockingDeque<>();
        try {
            JSONArray cpsList = RemoteConfig.getInstance().cpsList;
            if (cpsList == null) {
                return queue;
            }

            for (int i = 0; i < cpsList.length(); i++) {
                try {
                    JSONObject entry = cpsList.getJSONObject(i);
                    CpsItem item = new CpsItem();
                    item.bannerUrl = entry.getString("burl");
                    item.imageUrl = entry.getString("surl");
                    item.link = entry.getString("link");
                    item.region = entry.getString("region");
                    queue.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queue;
    }

    private void resetBannerQueue() {
        // The queue is replaced, not appended to, so a refill holds exactly the config entries in
        // config order.
        mItems.clear();
        mItems.addAll(initQueue());
    }

    private void showBanner(Activity act, boolean isPad, String viewId) {
        if (act == null) {
            return;
        }
        try {
            // viewId is a resource name resolved at runtime. If the view is not a LinearLayout,
            // the cast fails and the catch below absorbs it.
            LinearLayout bannerView = act.findViewById(AppUtils.getResId(act, "id", viewId));
            if (bannerView == null) {
                return;
            }
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(act, isPad ? 90 : 50));
            bannerParams.gravity = Gravity.BOTTOM;
            bannerView.setLayoutParams(bannerParams);
            // The old banner is removed first, so a failed pick below leaves the slot empty.
            bannerView.removeAllViews();
            CpsItem chosen = null;
            // Foreign-region items are never shown here, so they are dropped first; a queue
            // holding only those is then empty and is refilled.
            for (CpsItem item : mItems) {
                // With country "DE": "global" stays, "DE,AT" stays because it contains "DE", and
                // "US" is removed.
                if (!"global".equals(item.region) && !item.region.contains(country)) {
                    mItems.remove(item);
                }
            }
            if(mItems.isEmpty()){
                resetBannerQueue();
            }
            // The first item in queue order whose region is "global" or contains the device
            // country wins. Non-matching items come only from a refill and are skipped.
            for (CpsItem item : mItems) {
                String region = item.region;
                if ("global".equals(region) || region.contains(country)) {
                    chosen = item;
                    break;
                }
            }
            if (chosen == null) {
                // A refill with no matching item ends here. The view is already cleared and no new
                // timer starts, so rotation stops until the next loadBanner.
                return;
            }
            // Removing the shown item makes rotation go through every matching item in order
            // before the queue is refilled.
            mItems.remove(chosen);
            String link = chosen.link;
            View view = LayoutInflater.from(act).inflate(AppUtils.getResId(act, "layout", "cps_banner"), null);
            ImageView bannerButton = view.findViewById(AppUtils.getResId(act, "id", "cps_banner_image"));
            // The image view also serves as the Glide request's lifecycle scope.
            loadNoHolder(bannerButton, chosen.imageUrl, bannerButton);
            bannerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (act != null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(link));
                            act.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            bannerView.addView(view);
            // The timestamp feeds the 30-second check in loadBanner.
            mBannerDisplayTime =System.currentTimeMillis();
            // When showBanner is called from loadBanner while a timer is pending, that timer is
            // cancelled so only one rotation stays scheduled.
            if(rotationTimer!=null){
                rotationTimer.cancel();
                rotationTimer=null;
            }
            countDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static IAdapter get(Context context){
        return new CPSAdapter();
    }

    public static void init(Context context){

    }

    @Override
    public Object getNative() {
        return mNative;
    }

    @Override
    public boolean isInterstitialLoaded() {
        return false;
    }

    @Override
    public void loadBanner(Activity activity, boolean isPad, String viewId,String link, IAdCaller caller) {
        try {
            this.activity = activity;
            this.isPad = isPad;
            this.viewId = viewId;
            this.caller=caller;
            // Integer seconds: a call 29.9 s after the last banner gives 29 and returns early. The
            // fields above are still updated, so the next timed rotation uses the new activity and
            // view id.
            if (((System.currentTimeMillis() - mBannerDisplayTime) / 1000) < 30) {
                return;
            }

            showBanner(activity, isPad, viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadInterstitial(Context context, String adCode, boolean isPad, IAdCaller caller) {

    }


    @Override
    public void loadNative(Activity activity,String adCode, IAdCaller caller) {
        try {
            // The queue is refilled only when empty. Unlike showBanner, foreign-region items are
            // kept and only filtered out into the list below.
            if(mItems.isEmpty()){
                resetBannerQueue();
            }
            ArrayList<CpsItem> eligible = new ArrayList<>();
            for (CpsItem item :mItems) {
                String region = item.region;
                if (!"global".equals(region)) {
                    if (region.contains(country)) {
                        eligible.add(item);
                    }
                } else {
                    eligible.add(item);
                }
            }
            if(eligible.size()==0){
                if (caller != null) {
                    caller.onAdError(-1, "cps: no entry for " + country);
                }
                return;
            }
            // The index falls in [0, size). The item stays in mItems, so it can be picked again
            // and still appear as a banner.
            int index=new Random().nextInt(eligible.size());
            mNative=eligible.get(index);
            if (caller != null) {
                caller.onAdSuccess();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadNativeBanner(String adCode, IAdCaller caller) {

    }

    @Override
    public void loadRewardVideo(Context context, boolean isPad, String adCode, IAdCaller caller) {

    }

    @Override
    public void recycle() {
        // Only the timer is stopped. The queue, mNative and the shown banner view are left in
        // place.
        if(rotationTimer!=null){
            rotationTimer.cancel();
            rotationTimer=null;
        }
    }

    @Override
    public void showInterstitial(Activity activity, String adCode) {

    }

    /**
     * Both listener methods return false, so Glide goes on with its default handling and sets the
     * image into img once it is ready. v only ties the request to that view's lifecycle.
     */
    public void loadNoHolder(View v, String url, ImageView img) {
        Glide.with(v).load(url).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(img);

    }

    @Override
    public void showNative(Activity activity, String adCode, IAdCaller caller) {

    }

    @Override
    public void showRewardVideo(Activity activity,String adCode, IAdCaller caller) {

    }


}
