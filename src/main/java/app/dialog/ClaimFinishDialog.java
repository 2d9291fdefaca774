/*
 * A full-screen reward dialog with four slots the user taps to claim rewards. Slot 1 and the skip
 * label get their own listeners. Slots 2 to 4 go through claimDouble, which shows a rewarded ad;
 * when the ad completes, DoubleClaimAdCallback calls markSlotClaimed and then grantAsset.
 * claimedCount is shared by those calls and closes the dialog one second after the fourth claim.
 * show and dismiss log analytics, and dismiss also passes DEFAULT_STATE to closeListener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ads.AdManager;
import app.ads.AnalyticsLogger;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.orm.UserAssetsBox;
import com.lanlevel.coloringbook.sign.AssetsItem;

import java.util.ArrayList;

import listeners.DialogDismissListener;

public final class ClaimFinishDialog extends Dialog {

    /**
     * This code is passed to closeListener on every dismiss, whatever slots were claimed.
     */
    public static final int DEFAULT_STATE = 0;

    public final Activity activity;
    public RelativeLayout slot1Layout;
    public RelativeLayout slot2Layout;
    public RelativeLayout slot3Layout;
    public RelativeLayout slot4Layout;

    /**
     * 关闭回调
     */
    public DialogDismissListener closeListener;

    public ClaimFinishDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
    }

    /**
     * Counts the slots marked claimed. markSlotClaimed compares it with 4, the number of slots.
     */
    public int claimedCount = 0;

    /**
     * Locks a slot after its reward: making it unclickable and removing its children stops a
     * second claim. Example: the fourth call raises claimedCount from 3 to 4 and posts dismiss one
     * second later.
     */
    public static void markSlotClaimed(ClaimFinishDialog dialog, RelativeLayout layout) {
        layout.setClickable(false);
        layout.removeAllViews();
        layout.setBackgroundResource(R.drawable.item_claimed);
        dialog.claimedCount++;
        if (dialog.claimedCount >= 4) {
            // All four slots are claimed, so the dialog closes.
            new Handler().postDelayed(dialog::dismiss, 1000L);
        }
    }

    /**
     * Adds quantity to the user's stock by type: 1 updates hints, 2 buckets and 3 diamonds. Any
     * other type updates nothing but still shows the claimed toast.
     */
    public static void grantAsset(ClaimFinishDialog dialog, int type, int quantity) {
        ArrayList<AssetsItem> items = new ArrayList<>();
        AssetsItem item = new AssetsItem();
        item.setQuantity(quantity);
        item.setType(type);
        items.add(item);
        int assetType = item.getType();
        if (assetType != 1) {
            if (assetType != 2) {
                if (assetType == 3) {
                    UserAssetsBox.updateDiamond(quantity);
                }
            } else {
                UserAssetsBox.updateBucket(quantity);
            }
        } else {
            UserAssetsBox.updateHint(quantity);
        }
        Toast.makeText(dialog.activity, R.string.reward_claimed, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the rewarded ad for a doubled slot when one is ready for the double_claim placement,
     * logging the slot's key and a shared event first. The reward itself arrives later in
     * DoubleClaimAdCallback. With no ad ready, only a load-failure toast shows and the slot stays
     * open.
     */
    public static void claimDouble(ClaimFinishDialog dialog, RelativeLayout layout, String key, int type, int quantity) {
        if (AdManager.hasRewardedAd("double_claim")) {
            Activity act = dialog.activity;
            AnalyticsLogger.logEvent(act, key);
            AnalyticsLogger.logEvent(act, "claim_finish_double");
            DoubleClaimAdCallback callback = new DoubleClaimAdCallback(dialog, layout, type, quantity);
            AdManager.showRewardedAd(act, callback, "double_claim");
        } else {
            Toast.makeText(dialog.activity, R.string.load_video_failure, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void show() {
        super.show();
        AnalyticsLogger.logEvent(activity, "claim_finish_display");
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // These steps run after super.dismiss, so the event and closeListener fire on every
        // dismiss call, including the delayed one after the fourth claim.
        AnalyticsLogger.logEvent(activity, "claim_finish_dismiss");

        if (this.closeListener != null) {
            closeListener.onDismissed(DEFAULT_STATE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_claim_finish);

        Window window = getWindow();
        // Stretches the window over the whole screen so the shadow layer covers it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 蒙层透明度0.8 暗色
        View view = this.findViewById(R.id.shadowBg);
        view.getBackground().setAlpha(200);

        // 查找插槽
        slot1Layout = this.findViewById(R.id.slot1Layout);
        slot2Layout = this.findViewById(R.id.slot2Layout);
        slot3Layout = this.findViewById(R.id.slot3Layout);
        slot4Layout = this.findViewById(R.id.slot4Layout);

        TextView skip = findViewById(R.id.skipReward);
        skip.setOnClickListener(new ClaimDismissClickListener(this));

        slot1Layout.setOnClickListener(new ClaimFinishClickListener(this));

        slot2Layout.setOnClickListener(new ClaimDoubleHintClickListener(this));

        slot3Layout.setOnClickListener(new ClaimDoubleBucketClickListener(this));
        // 钻石
        slot4Layout.setOnClickListener(new DiamondDoubleClickListener(this));

        // The counts shown must match the quantities the slot listeners pass; the diamond listener
        // grants 4.
        TextView slot4Count = findViewById(R.id.slot4Count);
        slot4Count.setText(String.format("+%s",
                4));

        TextView slot2Count = findViewById(R.id.slot2Count);
        slot2Count.setText(String.format("+%s",
                2));

        TextView slot3Count = findViewById(R.id.slot3Count);
        slot3Count.setText(String.format("+%s",
                2));
    }

}
