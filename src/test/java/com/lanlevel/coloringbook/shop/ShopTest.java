/*
 * Robolectric tests that drive ShopDialog through purchases whose store answer each test sets with
 * BillingClient.setTestPurchaseResult. Each test builds an activity, initialises ObjectBox and
 * BillingManager, clears the cached ShopData, shows the shop and runs the main looper so the list
 * is filled and priced. Rows are reached by laying out the RecyclerView, and buttons are pressed
 * either by click or by a synthetic touch pair. Grants are checked by comparing UserAssetsBox
 * before and after a purchase, and VIP through AppUtils.isVip.
 */
package com.lanlevel.coloringbook.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.orm.ObjectBox;
import com.lanlevel.coloringbook.orm.UserAssets;
import com.lanlevel.coloringbook.orm.UserAssetsBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.AppUtils;
import billing.BillingManager;
import billing.BillingPreferences;
import shop.ShopData;
import shop.ShopDialog;

/** Job 16: the shop lists its products; billing answers unpaid unless a test sets it paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopTest {

    /** VIP is read through prefs that BillingPreferences keeps for the process: drop another test's. */
    @Before
    @After
    public void unpaidAgain() {
        // A cancelled answer makes every purchase fail until a test sets another one; running this
        // both before and after each test keeps a paid or owned answer from reaching other tests
        // in the same process.
        BillingClient.setTestPurchaseResult(BillingClient.BillingResponseCode.USER_CANCELED);
        // Drops purchases recorded by earlier runs, so vip or the starter pack does not already
        // count as bought.
        BillingClient.clearTestPurchases();
        BillingPreferences.getInstance().sharedPreferences = null;
    }

    /**
     * Advances the main looper's clock by a second, running the posted and delayed work that
     * billing callbacks, grants and toasts go through.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(RecyclerView list, int position) {
        // The list binds view holders only after a measure and layout pass; the large exact size
        // gives the requested position room to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // An unbound row fails here, not later with a NullPointerException.
        assertNotNull(holder);
        return holder.itemView;
    }

    private static void tap(View view) {
        // Dispatches a DOWN then an UP event at point (0,0) with the current uptime, going through
        // the view's touch handling instead of calling its click listener directly.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void listsItemsUnpaidGrantsNothingPaidGrantsItemsAndVip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ObjectBox.init(activity);
        BillingManager.getInstance().init(activity); // as GameApplication does
        // Clearing the shared instance makes the shop build its product data again instead of
        // reusing what an earlier test left.
        ShopData.instance = null;
        ShopDialog shop = new ShopDialog(activity);
        // The -2 starting value shows whether the purchase listener has reported a code yet.
        int[] result = {-2};
        shop.purchaseListener = (code, sku) -> result[0] = code;
        shop.show();
        idle();

        // Six products, priced by the store's answer.
        RecyclerView list = shop.findViewById(R.id.shop_list);
        assertEquals(6, list.getAdapter().getItemCount());
        // Position 2 is the small pack, and its first buy button carries the price.
        View smallPack = row(list, 2); // items_small_pack: 30 hints + 10 buckets
        assertEquals("$0.99", ((android.widget.TextView) smallPack.findViewById(R.id.dialog_shop_item_assets_buy0)).getText().toString());

        // Unpaid (the stand-in's answer): the failed message, nothing granted, the shop stays.
        UserAssets before = UserAssetsBox.getUserAssets();
        smallPack.findViewById(R.id.dialog_shop_item_assets_buy0).performClick();
        idle();
        assertEquals(activity.getString(R.string.shop_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(before.getHint(), UserAssetsBox.getUserAssets().getHint());
        assertEquals(before.getBucket(), UserAssetsBox.getUserAssets().getBucket());
        assertTrue(shop.isShowing());

        // Set paid by the test: the pack's items are granted and the shop reports 1.
        BillingClient.setTestPurchaseResult(BillingClient.BillingResponseCode.OK);
        smallPack.findViewById(R.id.dialog_shop_item_assets_buy0).performClick();
        idle();
        assertEquals(activity.getString(R.string.shop_purchase_success), ShadowToast.getTextOfLatestToast());
        // The paid small pack adds exactly its 30 hints and 10 buckets to the counts read before
        // the first attempt.
        assertEquals(before.getHint() + 30, UserAssetsBox.getUserAssets().getHint());
        assertEquals(before.getBucket() + 10, UserAssetsBox.getUserAssets().getBucket());

        // A paid vip sets VIP.
        assertFalse(AppUtils.isVip(activity));
        // Row 0 is vip; its buy button is pressed by touch.
        tap(row(list, 0).findViewById(R.id.dialog_shop_item_buy));
        idle();
        assertTrue(AppUtils.isVip(activity));
    }

    @Test
    public void alreadyOwnedRestoresVipAndBoughtStarterPackIsNotOfferedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ObjectBox.init(activity);
        BillingManager.getInstance().init(activity);
        ShopData.instance = null;
        ShopDialog shop = new ShopDialog(activity);
        shop.show();
        idle();
        RecyclerView list = shop.findViewById(R.id.shop_list);

        // The store says vip is already owned: VIP comes back, no failed message.
        BillingClient.setTestPurchaseResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
        tap(row(list, 0).findViewById(R.id.dialog_shop_item_buy));
        idle();
        assertTrue(AppUtils.isVip(activity));
        // Only checks that the latest toast is not the failed message, whatever else it shows.
        assertFalse(activity.getString(R.string.shop_purchase_failed).equals(ShadowToast.getTextOfLatestToast()));

        // A paid starter pack grants its three items and is left out of the next shop.
        BillingClient.setTestPurchaseResult(BillingClient.BillingResponseCode.OK);
        int diamonds = UserAssetsBox.getDiamond();
        // Row 1 is the starter pack, and its 10 diamonds are one of the three items it grants.
        tap(row(list, 1).findViewById(R.id.dialog_shop_item_buy));
        idle();
        assertEquals(diamonds + 10, UserAssetsBox.getDiamond());
        ShopDialog next = new ShopDialog(activity);
        next.show();
        idle();
        RecyclerView nextList = next.findViewById(R.id.shop_list);
        // Six products less the starter pack that was just bought leaves five.
        assertEquals(5, nextList.getAdapter().getItemCount());
    }
}
