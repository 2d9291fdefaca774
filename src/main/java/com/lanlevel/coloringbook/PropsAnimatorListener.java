package com.lanlevel.coloringbook;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlevel.coloringbook.orm.UserAssetsBox;

/**
 * Ends a prop animation: clears the container, credits the hint or bucket count and releases the
 * animation view.
 */
public final class PropsAnimatorListener implements Animator.AnimatorListener {
    private final LinearLayout layout;
    /**
     * 道具动画播放状态监听
     */
    private final PropsAnimationRunnable runnable;

    public PropsAnimatorListener(PropsAnimationRunnable runnable, LinearLayout layout) {
        this.runnable = runnable;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PropsAnimationRunnable runnable1 = runnable;
        LinearLayout container = layout;
        try {
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
            // Type 1 credits hints and type 2 the bucket; other types only clean up.
            if (runnable1.type == 1) {
                runnable1.activity.mFindMskTextView.setText(String.valueOf(UserAssetsBox.updateHint(runnable1.amount)));
            } else if (runnable1.type == 2) {
                runnable1.activity.tvBucketLabel.setText(String.valueOf(UserAssetsBox.updateBucket(runnable1.amount)));
            }
            runnable1.view.setImageDrawable(null);
            runnable1.view.setImageAssetDelegate(null);
            runnable1.view.removeAllAnimatorListeners();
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
