/*
 * Five-star rating dialog. onCreate maps star numbers 1–5 to their views, binds all seven controls
 * to onClick, starts a pulsing scale on the fifth star and posts a what=1 message that
 * RatingHandler re-posts on a timer. A star press goes through setRating, which redraws the stars
 * and stores sp:rate:us. The subtitle closes the dialog after 200 ms, and the rate button opens
 * the store listing only for a rating of 5. A what=0 message calls dismiss, which clears the
 * handler and cancels the animation.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ads.PreferenceUtils;

import java.util.HashMap;
import java.util.Iterator;

public final class RateDialog extends Dialog implements View.OnClickListener {

    public final Activity activity;
    /**
     * Raw map from an Integer star number 1–5 to its ImageView. setRating decides each star by its
     * key, so the iteration order does not matter.
     */
    public final HashMap starViews = new HashMap();
    public ImageView star1, star2, star3, star4, star5;
    public TextView subtitle;
    public Button rateButton;
    public RatingHandler handler;
    /**
     * Last chosen star count; it stays 0 until a star is pressed, and the rate button compares it
     * with 5.
     */
    public int rating;
    /** The star's endless pulse, cancelled at dismiss. */
    private AnimatorSet set;

    public RateDialog(Activity activity) {
        super(activity, 2131952789);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558685);
        setCancelable(true);
        star1 = this.findViewById(2131362865);
        star2 = this.findViewById(2131362866);
        star3 = this.findViewById(2131362867);
        star4 = this.findViewById(2131362868);
        star5 = this.findViewById(2131362869);

        starViews.put(1, star1);
        starViews.put(2, star2);
        starViews.put(3, star3);
        starViews.put(4, star4);
        starViews.put(5, star5);

        subtitle = this.findViewById(2131362668);
        rateButton = this.findViewById(2131362014);
        handler = new RatingHandler();
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = 1;
        // Trace: arg1 1 is handled at 1000 ms, and each handling re-posts arg1+1 after 300 ms. The
        // message with 6 ends the chain, so the last one is handled at 1000 + 5×300 = 2500 ms.
        handler.sendMessageDelayed(msg, 1000);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        subtitle.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        set = new AnimatorSet();
        // There are 18 keyframes across the 2000 ms set duration, which gives 17 steps of about
        // 118 ms. The three 1→1.5→1 pulses use the first 8 steps (about 940 ms), and the star then
        // rests at 1 until the loop repeats.
        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(star5, "scaleX", 1f, 1.5f, 1f, 1f, 1.5f, 1f, 1f, 1.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(star5, "scaleY", 1f, 1.5f, 1f, 1f, 1.5f, 1f, 1f, 1.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse runs until dismiss
        // cancels it.
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(2000);
        set.play(scaleXAnimator).with(scaleYAnimator);
        set.start();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case 2131362865: {
                setRating(1);
                break;
            }
            case 2131362866: {
                setRating(2);
                break;
            }
            case 2131362867: {
                setRating(3);
                break;
            }
            case 2131362868: {
                setRating(4);
                break;
            }
            case 2131362869: {
                setRating(5);
                break;
            }
            case 2131362668: {
                handler.sendEmptyMessageDelayed(0, 200);
                break;
            }
            case 2131362014: {
                // Ratings 1–4, and 0 when no star was chosen, get a toast and a close without
                // opening the store.
                if (rating < 5) {
                    Toast.makeText(activity, 2131886580, Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessageDelayed(0, 200);
                } else {
                    handler.sendEmptyMessageDelayed(0, 200);
                    // The market: URI with the Play Store package is tried first. If no app
                    // handles it, startActivity throws ActivityNotFoundException and the same id
                    // opens as a web link. The close was already posted, so it happens either way.
                    final String googlePlayScheme = "market://details";
                    final String googlePlayPrefix = "https://play.google.com/store/apps/details";
                    try {
                        Intent intent = buildMarketIntent(googlePlayScheme);
                        intent.setPackage("com.android.vending");
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(buildMarketIntent(googlePlayPrefix));
                    }
                }
                break;
            }
        }
    }

    public final Intent buildMarketIntent(String prefix) {
        Uri marketUri = Uri.parse(String.format("%s?id=%s", prefix,
                activity.getPackageName()));
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // With NO_HISTORY, the store activity is finished once the user leaves it, so it is not on
        // the back stack.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return marketIntent;
    }

    public final void setRating(int num) {
        rating = num;
        Iterator iter = starViews.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer) iter.next();
            // For example, setRating(3) gives stars 1–3 the first image and stars 4–5 the second.
            if (key <= num) {
                ((ImageView) starViews.get(key)).setImageResource(2131231501);
            } else {
                ((ImageView) starViews.get(key)).setImageResource(2131231502);
            }
        }
        // Every star press, including a rating of 1, stores the sp:rate:us flag as 1.
        PreferenceUtils.putString(activity, "sp:rate:us", "1");
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Removing pending messages stops a queued what=0 or what=1 from running after the close.
        // handler is nulled and set is made only in onCreate, so dismiss may run only once per
        // onCreate.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        set.cancel();
    }

    public final class RatingHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // what=0 is posted 200 ms after a subtitle or rate-button press.
                    dismiss();
                    break;
                }
                case 1: {
                    // The re-post goes through the outer handler field, which holds this same
                    // instance while the dialog is open.
                    if (msg.arg1 > 5) {
                        removeMessages(1);
                    } else {
                        Message m = Message.obtain();
                        m.what = 1;
                        m.arg1 = msg.arg1 + 1;
                        handler.sendMessageDelayed(m, 300);
                    }
                    break;
                }
            }
        }
    }
}
