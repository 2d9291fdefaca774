/*
 * Finishes a reward animation started by PropsAnimationRunnable. When the animation ends, it
 * empties and hides the container, adds the amount to the hint or bucket count, shows the new
 * total, then drops the Lottie view's image, asset delegate and listeners.
 */
package com.lanlevel.coloringbook;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlevel.coloringbook.orm.UserAssetsBox;

public final class PropsAnimatorListener implements Animator.AnimatorListener {
    private final LinearLayout container;
    /**
     * 道具动画播放状态监听
     */
    private final PropsAnimationRunnable runnable;

    public PropsAnimatorListener(PropsAnimationRunnable runnable, LinearLayout container) {
        this.runnable = runnable;
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
            // Type 1 credits hints and type 2 credits buckets; other types credit nothing.
            if (runnable.type == 1) {
                runnable.activity.mFindMaskTextView.setText(String.valueOf(UserAssetsBox.updateHint(runnable.amount)));
            } else if (runnable.type == 2) {
                runnable.activity.tvBucketLabel.setText(String.valueOf(UserAssetsBox.updateBucket(runnable.amount)));
            }
            // The view is used only once, so its image and listeners are dropped after it has
            // played.
            runnable.view.setImageDrawable(null);
            runnable.view.setImageAssetDelegate(null);
            runnable.view.removeAllAnimatorListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
