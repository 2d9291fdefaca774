/*
 * A LinearLayout that shows one native ad card for each showNative call, choosing the layout by
 * the runtime type of the object it is given: a cross-promotion item, a Facebook native ad, an
 * AdMob native ad, or a ready-made ViewGroup. showNative clears the earlier children, stores the
 * object in mPlatNative, then hands off to a private builder that inflates a layout, attaches it
 * to this view and fills it from the ad. Objects of any other type leave the view empty.
 * Exceptions thrown while building are printed and swallowed, so a failed call can leave a partly
 * built card.
 */
package com.lemon.is.ad;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lanlevel.coloringbook.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import cps.CpsItem;

public class TmNativeView extends LinearLayout {
    private final Context ctx;
    /**
     * Holds the object from the latest showNative call; each builder casts it back to the type
     * showNative matched.
     */
    private Object mPlatNative;
    private Activity activity;

    public TmNativeView(Context context) {
        super(context);
        ctx = context;
    }

    public TmNativeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ctx = context;
    }

    public TmNativeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;

    }

    public void closeNative() {



    }

    /**
     * The card is added before findViewById runs so the lookup can reach into it, and showNative's
     * removeAllViews keeps this the only my_template in the tree; the style builder is left at its
     * defaults.
     */
    private void initAdMobView(LinearLayout.LayoutParams params) {
        NativeAd nativeAd = (NativeAd) mPlatNative;

        View adCard = LayoutInflater.from(ctx).inflate(R.layout.ad_unified, null);
        addView(adCard, params);

        // Instantiate a NativeTemplateStyle builder.
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

        // Get the ad template view and load a native ad into it.
        TemplateView templateView = findViewById(R.id.my_template);
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }

    private void initFacebookView(LinearLayout.LayoutParams params) {
        com.facebook.ads.NativeAd nativeAd = (com.facebook.ads.NativeAd) mPlatNative;

        View adCard = LayoutInflater.from(ctx).inflate(R.layout.fb_native, null);
        addView(adCard, params);
        // These lookups search this view's whole subtree, so they depend on the card being
        // attached first and on it being the only child.
        NativeAdLayout adView = findViewById(R.id.fb_native_ad_container);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);

        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);

        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // The options view is built against the NativeAdLayout, and the container is emptied so it
        // ends up as the container's only child at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(ctx, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);
        // The whole card is registered as the ad view, with the media view as the main media and
        // the title, media, body and button as the only click targets.
        nativeAd.registerViewForInteraction(adCard, nativeAdMedia, clickableViews);
    }

    /**
     * Glide ties the request to the lifecycle of view; both listener callbacks return false, so
     * Glide still does its default handling, such as setting the drawable on success.
     */
    public void loadNoHolder(View view, String url, final ImageView imageView) {
        com.bumptech.glide.Glide.with(view).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }

    private void showCPSNative(CpsItem item) {
        // The layout and id are looked up by name through AppUtils.getResId rather than through R
        // constants.
        View rootView = LayoutInflater.from(ctx).inflate(AppUtils.getResId(ctx, "layout", "cps_native"), null);
        final ImageView imgBanner = rootView.findViewById(AppUtils.getResId(ctx, "id", "cps_banner_image"));
        loadNoHolder(imgBanner, item.imageUrl, imgBanner);

        final String link = item.link;
        imgBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens link with ACTION_VIEW; any failure, such as a bad link or no app to
                // handle it, is only printed.
                if (null != ctx) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        ctx.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The card is added with default LinearLayout params, without the bottom margin that the
        // other cards get.
        addView(rootView);

    }

    public void setActivity(Activity act) {
        activity = act;
    }

    public void showNative(Object nativeAdObj) {
        try {
            mPlatNative = nativeAdObj;
            removeAllViews();
            // A cross-promotion entry of the app's config (from CPSAdapter) is its own card.
            if (mPlatNative instanceof CpsItem) {
                showCPSNative((CpsItem) mPlatNative);
                return;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
            // setMargins takes pixels, so this is a 23 px gap under the card whatever the screen
            // density.
            layoutParams.setMargins(0, 0, 0, 23);
            if(mPlatNative instanceof com.facebook.ads.NativeAd) {
                initFacebookView(layoutParams);
            } else if(mPlatNative instanceof NativeAd) {
                initAdMobView(layoutParams);
            }else if (mPlatNative instanceof ViewGroup) {
                // The cast requires the universad_unified root to be a LinearLayout; otherwise the
                // ClassCastException is caught below and nothing is shown.
                LinearLayout adCard = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.universad_unified, null);
                // The same ad view shown again leaves the card of the earlier call first.
                if (((ViewGroup) mPlatNative).getParent() instanceof ViewGroup) {
                    ((ViewGroup) ((ViewGroup) mPlatNative).getParent()).removeView((ViewGroup) mPlatNative);
                }
                // addView throws IllegalStateException for a child that still has a parent, which
                // is why the detach step above must run first.
                adCard.addView((ViewGroup) mPlatNative);
                addView(adCard, layoutParams);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

}
