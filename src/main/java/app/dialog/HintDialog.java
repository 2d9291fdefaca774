/*
 * Full-screen hint dialog with two exits, both ending in finishGame. The claim button shows an
 * "exit" ad when AdManager allows one, and ExitAdResultListener finishes only on result 1. The
 * action button shows the "hint3" rewarded ad, and HintResultListener then finishes with 1 and
 * true, or with -1 and false. rewardListener must be set before either flow completes, or the
 * result is dropped.
 */
package app.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ads.AdManager;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.GameActivity;

/**
 * Hint dialog. The claim button leaves through an optional exit ad, and the action button earns a
 * hint through a rewarded ad.
 */
public final class HintDialog extends Dialog {

    public final Activity activity;
    public RewardListener rewardListener;

    /**
     * times is -1 when no reward was earned; doubled is true after a rewarded "hint3" ad.
     */
    public interface RewardListener {
        void onReward(int times, boolean doubled);
    }


    public HintDialog(@NonNull Activity activity) {
        super(activity, 2131952789);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558498);
        // Overrides the theme's window size so that the dialog fills the screen in both
        // directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        View bg = findViewById(2131362131);
        // On the 0–255 alpha scale, 80 leaves the backdrop drawable about 31% opaque (80/255).
        bg.getBackground().setAlpha(80);

        TextView claimButton = findViewById(2131362737);
        claimButton.setText(2131886573);
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no eligible "exit" ad, finish at once with times 1 and doubled false.
                if (AdManager.canShowAdInActivity(activity, "exit")) {
                    // HintDialog.this is needed because inside the anonymous class, this is the
                    // click listener.
                    AdManager.showAdWithProgress(activity, "exit", new ExitAdResultListener(HintDialog.this));
                } else {
                    finishGame(1, false);
                }
            }
        });

        TextView message = findViewById(2131362012);
        message.setText(2131886572);

        View hintBtn = findViewById(R.id.action_button);

        LottieAnimationView hintLottie = findViewById(2131362750);
        // When the hint animation ends, the bucket animation starts, so the two play one after the
        // other; the other three callbacks do nothing.
        hintLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LottieAnimationView bucketLottie = HintDialog.this.findViewById(2131362049);
                bucketLottie.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hintLottie.playAnimation();

        hintBtn.setOnClickListener(v -> {
            // With no loaded hint3 ad, a toast is shown and a hint3 load is requested, and the
            // dialog stays open so that a later press may find the ad.
            if (!AdManager.hasRewardedAd("hint3")) {
                Toast.makeText(activity, 2131886752, Toast.LENGTH_SHORT).show();
                AdManager.loadRewardedDelayed(0, activity, "hint3", true);
            } else {
                // Inside a lambda, this is still the dialog, so the listener reaches this dialog's
                // finishGame.
                AdManager.showRewardedAd(activity, new HintResultListener(this), "hint3");
            }
        });


    }

    /**
     * Always dismisses first, then hands the result to rewardListener.
     */
    public final void finishGame(final int times, boolean doubled) {
        dismiss();
        // With no listener set, the result is dropped after the dialog has already closed.
        if (rewardListener != null) {
            rewardListener.onReward(times, doubled);
        }
    }


}
