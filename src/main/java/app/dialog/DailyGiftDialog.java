/*
 * The daily gift dialog offers one reward, picked by a three-day cycle stored in preferences under
 * df:day as a date key plus an index. The reward comes with a free claim button and a button that
 * doubles it by watching an ad. updateDayCycle advances the cycle, while onCreate only reads it.
 * Each button, once used, records today's date key under its own preference, and onCreate hides
 * any button whose key equals today. Both claims open a RewardDialog through showRewardDialog. Its
 * GiftDismissListener closes this dialog once both claims are done.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.PreferenceUtils;
import app.util.AppUtils;

import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.sign.AssetsItem;

import java.util.ArrayList;

import listeners.DialogDismissListener;

public final class DailyGiftDialog extends BaseDialog {

    public final Activity activity;

    /**
     * Holds two entries after onCreate: the day's base reward at 0 and a copy with doubled
     * quantity at 1. Only entry 0 feeds the buttons.
     */
    public final ArrayList<AssetsItem> items = new ArrayList<>();
    public TextView rewardLabel;
    public FrameLayout doubleLayout;
    /**
     * Receives 0 when the close button is used, and 1 when GiftDismissListener finds both claims
     * done for today.
     */
    public DialogDismissListener dismissListener;

    public DailyGiftDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void setDialogDismissListener(DialogDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Wraps one asset in a list for RewardDialog and gives the reward dialog a
     * GiftDismissListener, so closing the reward can close this dialog too.
     */
    public static void showRewardDialog(DailyGiftDialog dialog, int assetType, int quantity) {
        ArrayList<AssetsItem> list = new ArrayList<>();

        AssetsItem rewardItem = new AssetsItem();
        rewardItem.setQuantity(quantity);
        rewardItem.setType(assetType);
        list.add(rewardItem);

        RewardDialog rewardDialog
                = new RewardDialog(dialog.activity,
                list);

        DialogDismissListener listener = new GiftDismissListener(dialog);
        rewardDialog.listener = listener;
        rewardDialog.show();
    }

    /**
     * The stored value has the form date key, underscore, index, with index 1 to 3, so the date
     * key itself must contain no underscore. Example: on a new day, stored index 2 becomes 3 and
     * index 3 resets to 1. On the same day the value is left unchanged, so repeated calls within a
     * day change nothing.
     */
    public static void updateDayCycle(Context context) {
        String today = AppUtils.getCurrentDateKey();

        // 找出之前保存的日期key
        String claimDay = PreferenceUtils.getString(
                context,
                "df:day",
                "NONE"
        );
        // 默认初始化
        if ("NONE".equals(claimDay)) {
            PreferenceUtils.putString(
                    context,
                    "df:day",
                    today + "_1"
            );
            return;
        }

        String[] dayIndex = claimDay.split("_");

        // 相同日期，不增加序号
        if (dayIndex[0].equals(today)) {
            return;
        }

        // A stored value without an index part, or with a non-numeric one, throws here.
        int index = Integer.parseInt(dayIndex[1]);
        if (index < 3) {
            // 增加序号
            index = index + 1;
        } else {
            // 重置序号
            index = 1;
        }
        // 更新序号
        PreferenceUtils.putString(
                context,
                "df:day",
                today + "_" + index
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_daily_gift);

        setCancelable(true);

        // 每天奖励配置
        items.clear();

        String day = PreferenceUtils.getString(
                activity,
                "df:day",
                "NONE"
        );

        // Index 1 also covers a missing stored value. Index 1 gives 2 hints, 2 gives one bucket, 3
        // gives one diamond, and any other index falls back to the day 1 reward.
        int index = 1;
        if (!"NONE".equals(day)) {
            String[] dayIndex = day.split("_");
            index = Integer.parseInt(dayIndex[1]);
        }

        int type;
        int quantity;
        if (index == 1) {
            type = 1;
            quantity = 2;
        } else if (index == 2) {
            type = 2;
            quantity = 1;
        } else if (index == 3) {
            type = 3;
            quantity = 1;
        } else {
            type = 1;
            quantity = 2;
        }

        ArrayList<AssetsItem> dayItems = new ArrayList<>();

        AssetsItem assetsItem = new AssetsItem();
        assetsItem.setType(type);
        assetsItem.setQuantity(quantity);


        AssetsItem newItem = new AssetsItem();
        newItem.setQuantity(((assetsItem.getQuantity()) * 2));
        newItem.setType(assetsItem.getType());

        dayItems.add(assetsItem);
        dayItems.add(newItem);

        items.addAll(dayItems);

        rewardLabel = this.findViewById(R.id.rewardLabel);
        doubleLayout = findViewById(R.id.doubleLayout);

        View closeView = this.findViewById(R.id.dailyClose);

        // 返回
        closeView.setOnClickListener(new DailyGiftCloseClickListener(this));

        TextView typeLabel = findViewById(R.id.rewardType);

        AssetsItem firstAsset = this.items.get(0);
        int assetType = firstAsset.getType();
        // Every type other than 1 and 2 gets the diamond icon.
        if (assetType != 1) {
            if (assetType != 2) {
                // 钻石
                typeLabel.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_icon_reward_diamond,
                        0,
                        0);
            } else {
                // 水桶
                typeLabel.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_icon_reward_gold,
                        0,
                        0);
            }
        } else {
            typeLabel.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_icon_reward_hint,
                    0,
                    0);
        }

        // The label text uses the same three-way split; any type other than 1 or 2 uses the third
        // string.
        String assetName
                = firstAsset.getType() == 1
                ? activity.getString(R.string.free_d_txt1) :
                (firstAsset.getType() == 2 ?
                        activity.getString(R.string.free_d_txt2) :
                        activity.getString(R.string.free_d_txt3));

        // Example: type 1 with quantity 2 shows the hint name followed by X2.
        typeLabel.setText(
                String.format(
                        assetName + " X%s",
                        firstAsset.getQuantity()
                )
        );

        // This is the date key that FreeClaimClickListener saves; it is null if the free gift was
        // never claimed.
        String freeDay = PreferenceUtils.getString(
                activity,
                "sp:daily:gift:f"
        );

        // A missing or older date means today's free gift is still open. Otherwise the label is
        // hidden.
        boolean freeUnclaimed = true;
        if (freeDay != null) {
            if (AppUtils.getCurrentDateKey().equals(freeDay)) {
                freeUnclaimed = false;
            }
        }
        if (freeUnclaimed) {
            this.rewardLabel
                    .setOnClickListener(
                            new FreeClaimClickListener(
                                    this,
                                    firstAsset
                            )
                    );

        } else {
            this.rewardLabel
                    .setVisibility(View.INVISIBLE);
        }

        // The same check for the doubled claim, whose date DailyGiftAdCallback saves only after a
        // completed ad.
        boolean doubleUnclaimed = true;

        String claimedDouble =
                PreferenceUtils.getString(activity,
                        "sp:daily:gift:d");

        if (claimedDouble != null) {
            if (AppUtils.getCurrentDateKey().equals(claimedDouble)) {
                doubleUnclaimed = false;
            }
        }

        if (doubleUnclaimed) {
            // Both claim listeners get firstAsset, the base reward; the double listener doubles
            // its quantity itself.
            this.doubleLayout.setOnClickListener(
                    new DoubleClaimClickListener(
                            this,
                            firstAsset
                    )
            );
        } else {
            this.doubleLayout.setVisibility(View.INVISIBLE);
        }

    }
}
