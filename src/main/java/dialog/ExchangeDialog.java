/*
 * Builds the out-of-hints or out-of-buckets prompt from isHint, then routes its two buttons:
 * watchVideo goes to AdManager's rewarded ads, and exchange goes to UserAssetsBox and
 * GameActivity. Both dismiss the dialog first, so it never stays open behind an ad, a toast or the
 * shop.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.AnalyticsLogger;

import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.orm.UserAssetsBox;

import shop.ShopDialog;

/**
 * Shown when hints (isHint) or buckets run out: a rewarded video ("hint1" / "bucket", whose result
 * goes to callback), or one diamond for as much as one daily-gift day gives (2 hints or 1 bucket);
 * without a diamond the shop opens.
 */
public final class ExchangeDialog extends Dialog {

    /**
     * Diamonds per exchange. The button label, the balance check and the deduction all read it, so
     * changing it keeps them in step.
     */
    public static final int PRICE = 1;

    public final GameActivity activity;
    public final boolean isHint;
    public final AdManager.RewardListener callback;

    public ExchangeDialog(GameActivity activity, boolean isHint, AdManager.RewardListener callback) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        this.isHint = isHint;
        this.callback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange);
        TextView title = findViewById(R.id.exchange_title);
        title.setText(isHint ? R.string.exchange_no_hints : R.string.exchange_no_buckets);
        TextView balance = findViewById(R.id.exchange_balance);
        balance.setText(String.valueOf(UserAssetsBox.getDiamond()));
        TextView diamond = findViewById(R.id.exchange_diamond);
        // The label's two placeholders get the price and the amount gained: 1 and 2 for hints, 1
        // and 1 for buckets.
        diamond.setText(activity.getString(R.string.exchange_with_diamond, PRICE, isHint ? 2 : 1));
        diamond.setOnClickListener(v -> exchange());
        findViewById(R.id.exchange_video).setOnClickListener(v -> watchVideo());
        findViewById(R.id.exchange_close).setOnClickListener(v -> dismiss());
    }

    public final void watchVideo() {
        String placement = isHint ? "hint1" : "bucket";
        dismiss();
        // Without a loaded ad, the user sees a toast and a load starts with no delay, so a later
        // tap may find one. The callback is not called on this path.
        if (AdManager.hasRewardedAd(placement)) {
            AdManager.showRewardedAd(activity, callback, placement);
        } else {
            Toast.makeText(activity, R.string.load_video_failure, Toast.LENGTH_SHORT).show();
            AdManager.loadRewardedDelayed(0, activity, placement, true);
        }
    }

    public final void exchange() {
        dismiss();
        // With a balance under the price, nothing is deducted and the shop opens instead.
        if (UserAssetsBox.getDiamond() < PRICE) {
            ShopDialog shopDialog = new ShopDialog(activity);
            shopDialog.setCancelable(true);
            shopDialog.show();
            return;
        }
        UserAssetsBox.updateDiamond(-PRICE);
        AnalyticsLogger.logEvent(activity, isHint ? "exchange_hint" : "exchange_bucket");
        // Plays the "+N" animation and credits the hints (1) or buckets (2) when it ends.
        activity.addPropsAnimation(isHint ? 1 : 2, isHint ? 2 : 1);
    }
}
