/*
 * Non-cancelable, transparent, full-screen dialog that shows an inflated splash layout and closes
 * itself duration milliseconds after show. show starts a 0–100 ValueAnimator over that duration
 * and posts a SplashDismissRunnable on a new Handler, which is the dialog's own way to close.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

public final class SplashDialog extends Dialog {
    public final Context context;

    public SplashDialog(@NonNull Context context) {
        super(context, 2131951948);
        this.context = context;
    }

    /**
     * Default 1500 ms. Both the animation and the dismiss delay read it in show, so it must be set
     * before show.
     */
    public int duration = 1500;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(
                2131558487, null);

        Window win = getWindow();
        win.setContentView(view);
        // A transparent background, so only the inflated layout is visible.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back press cannot close the splash; only the delayed SplashDismissRunnable does.
        setCancelable(false);
    }

    @Override
    public final void show() {
        super.show();

        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
        // new Handler() binds to the calling thread's looper, so show must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new SplashDismissRunnable(this), duration);
    }
}
