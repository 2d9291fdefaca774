/*
 * Shows a full-screen shop dialog that lists purchasable items and handles billing callbacks.
 * onCreate picks the result callback and binds the views. If ShopData already holds SKU details,
 * it fills the list at once; otherwise it makes this dialog the billing manager's callback and
 * queries the billing client. When the details arrive, onSkuDetails caches them and fills the
 * list. A successful purchase opens a reward dialog through showAssetsFor; after it closes, the
 * counters refresh and code 1 with the sku is reported before dismissal.
 */
package shop;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.lanlevel.coloringbook.adapter.GridSpacingItemDecoration;
import com.lanlevel.coloringbook.adapter.ShopAdapter;
import com.lanlevel.coloringbook.item.ShopItem;
import com.lanlevel.coloringbook.item.ShopItemPack;
import com.lanlevel.coloringbook.orm.UserAssetsBox;
import com.lanlevel.coloringbook.sign.AssetsItem;

import java.util.ArrayList;
import java.util.List;

import billing.BillingCallback;
import billing.BillingManager;
import billing.SkuQueryListener;
import app.dialog.RewardDialog;
import listeners.DialogDismissListener;
import app.ads.AnalyticsLogger;
import app.ads.PreferenceUtils;
import app.util.ClickBinder;
import app.util.AppUtils;

public final class ShopDialog extends Dialog implements BillingCallback {
    public static final int NONE = 0;

    @NonNull
    public final Activity activity;
    public TextView bucketView;
    public TextView diamondView;
    public TextView emptyView;
    public TextView hintView;
    @Nullable
    public ResultCallback listener;
    /**
     * Always 2 from the only constructor, so onCreate takes the full-screen branch and
     * populateList skips its mode 1 branch.
     */
    public final int mode;
    public RecyclerView recycler;
    public View root;

    /**
     * Codes sent by this dialog: 0 from the dismiss touch, 1 with the sku after a reward dialog
     * closes, and -1 from onError. The sku is empty except with code 1.
     */
    public interface ResultCallback {
        void onResult(int resultCode, String sku);
    }

    /**
     * The game screen's name for the result callback (set as purchaseListener).
     */
    public interface OnResultListener extends ResultCallback {
    }

    /**
     * The Library tab's name for the result callback (set as resultListener).
     */
    public interface OnShopResultListener extends ResultCallback {
        void onShopResult(int resultCode, String sku);

        /**
         * Forwards the shared onResult call to onShopResult, so an implementer writes only
         * onShopResult and the dialog can still hold it as a plain ResultCallback.
         */
        @Override
        default void onResult(int resultCode, String sku) {
            onShopResult(resultCode, sku);
        }
    }

    /**
     * Callers set one of these or listener; onCreate takes it as listener when listener is unset.
     */
    @Nullable
    public OnResultListener purchaseListener;
    @Nullable
    public OnShopResultListener resultListener;

    public ShopDialog(@NonNull Activity activity) {
        // The int is the theme resource passed to Dialog.
        super(activity, 2131952789);
        this.mode = 2;
        this.activity = activity;
    }

    @Override
    public final void onBillingSetup(int resultCode) {

    }

    @Override
    public final void onSkuDetails(List<SkuDetails> skuDetails) {
        skuDetails.size();
        AnalyticsLogger.logEvent(this.activity, "shop_open_success");
        // Caching the details in the ShopData singleton lets a later onCreate skip the billing
        // query.
        ShopData.getInstance().skuDetails = skuDetails;
        populateList();
    }

    @Override
    public final void onPurchaseUpdated(int resultCode) {
        // Code 7 grants VIP locally and shows the vip rewards, but only when the user is not VIP
        // yet; code 1 only logs, and other codes are ignored.
        if (resultCode == 7) {
            if (!AppUtils.isVip(this.getContext())) {
                AppUtils.setVip(this.getContext());
                showAssetsFor("vip");
                AnalyticsLogger.logEvent(this.getContext(), "pay_restore");
            }
        } else if (resultCode == 1) {
            AnalyticsLogger.logEvent(this.getContext(), "pay_cancel");
        }
    }

    @Override
    public final void onPurchaseResult(int resultCode, String sku) {
        // Only code 0 counts as success. It logs, opens the reward dialog for the sku and shows a
        // toast, then records VIP or the starter-pack flag.
        if (resultCode == 0) {
            AnalyticsLogger.logEventWithParam(this.getContext(), "pay_success", sku);
            this.showAssetsFor(sku);
            Toast.makeText(this.activity, 2131886190, Toast.LENGTH_LONG).show();
            if (sku.equals("vip")) {
                AppUtils.setVip(this.getContext());
            } else if (sku.equals("starters_pack")) {
                // Stores 1 under the same key that buildShopPack reads with default 0, so the
                // starter pack stops being listed.
                PreferenceUtils.putInt(this.getContext(), 1, "sp:starer");
            }
        } else {
            Toast.makeText(this.activity, 2131886189, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onError(String error) {
        AnalyticsLogger.logEvent(this.activity, "shop_open_error");
        Toast.makeText(this.activity, 2131886323, Toast.LENGTH_LONG).show();
        // The caller hears of the failure through -1 before the dialog closes.
        if (this.listener != null) {
            this.listener.onResult(-1, "");
        }
        this.dismiss();
    }

    /**
     * Filters the shared pack in place and returns null if no pack was loaded. Type 2 items are
     * dropped once the starter-pack flag is set, type 9 items once ads are removed, and every
     * other type is kept. Because the filtered list is set on the pack object that ShopData holds,
     * dropped items stay gone for later calls and for showAssetsFor. Example: with items of types
     * 1, 2 and 9, the starter flag set and ads not removed, types 1 and 9 remain.
     */
    public final ShopItemPack buildShopPack() {
        ShopItemPack pack = ShopData.getInstance().shopItems;
        if (pack == null) {
            return null;
        }

        boolean starterspackPurchasedOrRestored = PreferenceUtils.getInt(activity, 0, "sp:starer") != 0;
        AppUtils.isVip(activity);
        boolean adsDeal = AppUtils.isAdsRemoved(activity);
        List<ShopItem> shopItems = new ArrayList<ShopItem>();

        for (ShopItem item : pack.getItems()) {
            switch (item.getType()) {
                case 1:
                    shopItems.add(item);
                    break;
                case 2:
                    // starter pack
                    if (!starterspackPurchasedOrRestored) {
                        // add only if not purchased/restored yet
                        shopItems.add(item);
                    }
                    break;
                case 9:
                    if (!adsDeal) {
                        shopItems.add(item);
                    }
                    break;
                default:
                    shopItems.add(item);
                    break;
            }
        }

        pack.setItems(shopItems);

        return pack;
    }

    /**
     * Sets up a one-column grid over the filtered pack. An exception, such as a view still null
     * before onCreate, is printed and not rethrown.
     */
    public final void populateList() {
        try {
            ShopItemPack shopPack = buildShopPack();

            if (this.mode == 1) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.emptyView.setText(null);
            }

            ShopAdapter adapter = new ShopAdapter(this.activity, shopPack, this);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this.getContext(), 1);
            // Each call adds one more spacing decoration to the recycler.
            this.recycler.addItemDecoration(new GridSpacingItemDecoration(1, 10, false));
            this.recycler.setLayoutManager(layoutManager);
            this.recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers reward assets for the sku, always leaving out type 1000 assets. For an item whose
     * own sku matches, it takes all of that item's remaining assets and stops the scan. For an
     * item with no sku, it takes only the first asset whose sku matches and keeps scanning.
     * Example: with a bundle without sku (assets a:vip, b:vip) and then a vip item (assets c, d),
     * sku vip yields a, c, d. With no match, the reward dialog opens with an empty list.
     */
    public final void showAssetsFor(@NonNull String sku) {
        ShopItemPack pack = ShopData.getInstance().shopItems;
        ArrayList<AssetsItem> assetsItems = new ArrayList<>();
        if (pack != null && pack.getItems().size() != 0) {
            for (ShopItem item : pack.getItems()) {
                if (item.getSku() == null) {
                    // bundle without own sku: take the first matching asset
                    for (AssetsItem asset : item.getItemAssets()) {
                        if (asset.getType() != 1000 && sku.equals(asset.getSku())) {
                            assetsItems.add(asset);
                            break;
                        }
                    }
                    continue;
                }
                if (sku.equals(item.getSku())) {
                    for (AssetsItem asset : item.getItemAssets()) {
                        if (asset.getType() != 1000) {
                            assetsItems.add(asset);
                        }
                    }
                    break;
                }
            }
        }

        RewardDialog rewardDialog = new RewardDialog(this.activity, assetsItems);

        rewardDialog.claimed = sku.equals("vip");
        rewardDialog.listener = new DialogDismissListener() {
            @Override
            public void onDismiss(int reason) {
                // Counters are reread from UserAssetsBox once the reward dialog closes; here
                // diamonds show as a number even for VIP, unlike in onCreate.
                ShopDialog.this.hintView.setText(String.valueOf(UserAssetsBox.getUserAssets().getHint()));
                ShopDialog.this.bucketView.setText(String.valueOf(UserAssetsBox.getUserAssets().getBucket()));
                ShopDialog.this.diamondView.setText(String.valueOf(UserAssetsBox.getUserAssets().getDiamond()));

                // Code 1 with the sku is reported and the dialog dismissed 500 ms after the reward
                // dialog closes, through a Handler on the current thread's looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ShopDialog.this.listener != null) {
                            ShopDialog.this.listener.onResult(1, sku);
                        }
                        ShopDialog.this.dismiss();
                    }
                }, 500);
            }
        };
        rewardDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A listener set directly takes priority; otherwise purchaseListener is preferred over
        // resultListener, and if both are null there is no callback.
        if (this.listener == null) {
            this.listener = this.purchaseListener != null ? this.purchaseListener : this.resultListener;
        }
        this.setContentView(2131558502);
        if (this.mode == 2) {
            // The window fills the screen in both directions.
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            this.findViewById(2131362816).setBackgroundResource(2131231052);
        }

        this.root = this.findViewById(2131362132);
        this.recycler = this.findViewById(2131362139);
        this.emptyView = this.findViewById(2131362140);
        this.hintView = this.findViewById(2131362815);
        this.bucketView = this.findViewById(2131362811);
        this.diamondView = this.findViewById(2131362813);
        this.hintView.setText(AppUtils.getHintLabel(this.activity));
        this.bucketView.setText(AppUtils.getUserBucketLabel(this.activity));
        this.diamondView.setText(AppUtils.isVip(this.activity) ? "\u221e" : String.valueOf(UserAssetsBox.getDiamond()));
        // The binder holds the root and a DismissTouchListener and serves as the root's touch
        // listener; when it invokes the callback, code 0 is reported and the dialog dismissed.
        ClickBinder binder = new ClickBinder();
        View root = this.root;
        DismissTouchListener dismissListener = new DismissTouchListener(this);
        binder.view = root;
        binder.callback = dismissListener;
        root.setOnTouchListener(binder);
        // Non-empty cached details from an earlier onSkuDetails mean no billing query is made: the
        // list fills right away and onCreate returns.
        boolean isSkuDetailsExist = ShopData.getInstance().skuDetails != null && ShopData.getInstance().skuDetails.size() != 0;

        if (isSkuDetailsExist) {
            AnalyticsLogger.logEvent(activity, "shop_open_success");
            populateList();

            return;
        }

        BillingManager billingManager = BillingManager.getInstance();
        // The six in-app SKUs to query; vip and starters_pack are the same strings that
        // onPurchaseResult tests for.
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("vip");
        skuList.add("starters_pack");
        skuList.add("items_large_pack");
        skuList.add("items_small_pack");
        skuList.add("videotoken_pack_1");
        skuList.add("videotoken_pack_2");
        // Without a billing client nothing is queried and no adapter is set. Otherwise the dialog
        // becomes the manager's callback before the async query starts.
        if (billingManager.billingClient != null) {
            billingManager.callback = this;
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType("inapp");
            billingManager.billingClient.querySkuDetailsAsync(params.build(), new SkuQueryListener(this));
        }
    }
}
