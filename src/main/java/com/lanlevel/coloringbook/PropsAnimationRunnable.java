/*
 * Plays the reward badge animation for hints or buckets and credits the amount. addPropsAnimation
 * builds the Lottie view and posts this runnable 50 ms later. It swaps in the badge image for the
 * amount, adds the view to the hint or bucket container and lets PropsAnimatorListener credit
 * UserAssetsBox when the animation ends. Without a container, the amount is credited at once.
 */
package com.lanlevel.coloringbook;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.coloringbook.orm.UserAssetsBox;

import app.ads.AnalyticsLogger;

public final class PropsAnimationRunnable implements Runnable {
    /**
     * 道具动画封装
     */
    final LottieAnimationView view;
    final GameActivity activity;
    final int amount;
    final int type;

    public PropsAnimationRunnable(GameActivity activity, int amount, LottieAnimationView view, int type) {
        this.activity = activity;
        this.amount = amount;
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        LottieAnimationView prop = view;
        int num = amount;
        GameActivity ctx = activity;
        try {
            // Amounts 1, 3 and 6 have their own badge, and any other amount uses img_add_two. The
            // image replaces the animation's image_0 asset; if loading throws, nothing plays and
            // nothing is credited.
            Bitmap bitmap = num == 1 ? AnalyticsLogger.loadAssetBitmap(ctx.getApplicationContext(), "images/img_add_one.png") :
                    num == 3 ? AnalyticsLogger.loadAssetBitmap(ctx.getApplicationContext(), "images/img_add_three.png") :
                            num == 6 ? AnalyticsLogger.loadAssetBitmap(ctx.getApplicationContext(), "images/p6.png") :
                                    AnalyticsLogger.loadAssetBitmap(ctx.getApplicationContext(), "images/img_add_two.png");
            prop.updateBitmap("image_0", bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Type 1 uses the hint container and any other type uses the bucket container.
            LinearLayout container = type == 1 ? ctx.findViewById(R.id.hintAnimationContainer) :
                    ctx.findViewById(R.id.bucketAnimationContainer);
            prop.addAnimatorListener(new PropsAnimatorListener(this, container));
            if (container != null) {
                container.setVisibility(View.VISIBLE);
                container.addView(prop);
                prop.playAnimation();
            } else {
                // With no container, the amount is credited now and the label shows the new total
                // returned by the store.
                if (type == 1) {
                    ctx.mFindMaskTextView.setText(String.valueOf(UserAssetsBox.updateHint(num)));
                } else if (type == 2) {
                    ctx.tvBucketLabel.setText(String.valueOf(UserAssetsBox.updateBucket(num)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
