/*
 * A non-cancelable dialog that unlocks one item and shows the user's diamond count. Its buttons go
 * to three listeners: close, rewarded-ad unlock and one-diamond exchange. The unlock paths end in
 * launchGame, which starts GameActivity for a result. showUnlockPrompt is the fallback when no ad
 * is available and opens a ProgressDialog with a countdown. appContext is kept for analytics and
 * cleared on dismiss.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.orm.UserAssets;
import com.lanlevel.coloringbook.orm.UserAssetsBox;

/**
 * 单个图片解锁弹窗
 */
public final class GameUnlockDialog
        extends BaseDialog
        implements View.OnClickListener {

    /**
     * Passed to GameActivity as the g_flag extra.
     */
    public final String gameFlag;

    // item id
    public final String itemId;

    public LinearLayout exchangeButton;
    public LinearLayout unlockButton;
    public TextView diamondText;
    public final Activity activity;

    /**
     * Application context used for analytics. It is null after dismiss, so callers must log before
     * dismissing.
     */
    public Context appContext;

    public GameUnlockDialog(Activity activity, String gameFlag, String itemId) {
        super(activity);
        this.activity = activity;
        this.itemId = itemId;
        this.gameFlag = gameFlag;
        // context参数
        appContext = activity.getApplicationContext();
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        appContext = null;
    }

    /**
     * adPlay only chooses the src extra: src_ad_video when true, src_normal otherwise. Request
     * code 1111 returns to the host Activity's onActivityResult.
     */
    public final void launchGame(boolean adPlay) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("src", adPlay ?
                "src_ad_video" : "src_normal");
        intent.putExtra("g_flag", gameFlag);
        intent.putExtra("itemId", itemId);
        activity.startActivityForResult(intent, 1111);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock_game);

        // 不支持窗口外点击关闭
        setCancelable(false);

        exchangeButton = this.findViewById(R.id.diamondLayout);
        unlockButton = findViewById(R.id.unlockLayout);
        diamondText = findViewById(R.id.diamondTxt);

        TextView exchangeLabel = findViewById(R.id.diamondLabel);
        TextView priceLabel = findViewById(R.id.slot4Count);

        ImageView closeView = this.findViewById(R.id.close);

        // 返回
        closeView.setOnClickListener(new UnlockCloseClickListener(this));

        unlockButton.setOnClickListener(new UnlockButtonListener(this));

        // 钻石解锁数量
        exchangeButton.setOnClickListener(new DiamondExchangeClickListener(this));

        // The diamond count is read once at creation; DiamondUpdateListener refreshes it after a
        // shop purchase.
        UserAssets userAssets = UserAssetsBox.getUserAssets();
        diamondText.setText(
                String.valueOf(userAssets.getDiamond())
        );
    }

    /**
     * Used when neither a rewarded ad nor an interstitial is available. show runs before
     * findViewById so that the progress layout is inflated, and the tip shows the load-failure
     * text. The countdown in seconds is multiplied by 1000 to give the timer length in
     * milliseconds, so a countdown of 5 becomes 5000.
     */
    public static void showUnlockPrompt(GameUnlockDialog dialog, String itemId) {
        UnlockDialogCallback callback
                = new UnlockDialogCallback(dialog, itemId);
        ProgressDialog progressDialog
                = new ProgressDialog(dialog.activity);
        progressDialog.show();
        progressDialog
                .setCancelable(true);
        progressDialog.unlockListener = callback;
        TextView tipView = progressDialog.findViewById(R.id.progressTip);
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.load_video_failure);
        }
        TextView countdownView = progressDialog.findViewById(R.id.progressCountdown);
        countdownView.setVisibility(View.VISIBLE);
        // 启动倒计时
        progressDialog.timer = new UnlockCountdownTimer(progressDialog,
                progressDialog.countdown * 1000, countdownView).start();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
