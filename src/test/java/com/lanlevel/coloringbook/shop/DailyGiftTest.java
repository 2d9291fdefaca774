package com.lanlevel.coloringbook.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.orm.ObjectBox;
import com.lanlevel.coloringbook.orm.UserAssets;
import com.lanlevel.coloringbook.orm.UserAssetsBox;
import com.lemon.is.md.yandex.YandexAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import admob.AdMobManager;
import app.ads.AdManager;
import app.ads.PreferenceUtils;
import app.dialog.DailyGiftDialog;
import app.util.AppUtils;
import billing.BillingPreferences;

/** Job 15: the daily gift's free and ad-doubled claims, once a day each, and the 3-day cycle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyGiftTest {

    private Activity activity;

    /** VIP (no ads, rewards at once) is read through prefs that BillingPreferences keeps for the process: drop another test's. */
    @Before
    public void notVip() {
        BillingPreferences.getInstance().sharedPreferences = null;
    }

    private DailyGiftDialog open() {
        // Opening idles two seconds so the dialog's show work settles before views are read.
        DailyGiftDialog dialog = new DailyGiftDialog(activity);
        dialog.show();
        idle();
        return dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void claimsOncePerDayDoubledAfterAdAndCycleAdvances() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ObjectBox.init(activity);
        DailyGiftDialog.updateDayCycle(activity); // as MainActivity.enter does: day 1 gives 2 hints
        UserAssets start = UserAssetsBox.getUserAssets();
        int hints = start.getHint();

        // Free claim: +2 hints; the gift stays open while the doubled claim is left.
        DailyGiftDialog dialog = open();
        // An array so the lambda can write to it; -1 means the close has not been reported yet.
        int[] closedWith = {-1};
        dialog.setDialogDismissListener(code -> closedWith[0] = code);
        dialog.findViewById(R.id.rewardLabel).performClick();
        idle();
        assertEquals(hints + 2, UserAssetsBox.getUserAssets().getHint());
        // The free claim is stored under today's key; a later open compares against it.
        assertEquals(AppUtils.getDailyKey(), PreferenceUtils.getString(activity, "sp:daily:gift:f"));
        ShadowDialog.getLatestDialog().dismiss(); // the reward dialog
        idle();
        assertTrue(dialog.isShowing());

        // No rewarded ad loaded (queues left by earlier tests emptied): a message, nothing granted.
        AdMobManager.getInstance().rewardedAds.clear();
        YandexAdManager.rewardedAds.clear();
        dialog.findViewById(R.id.doubleLayout).performClick();
        idle();
        assertEquals(activity.getString(R.string.load_video_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(hints + 2, UserAssetsBox.getUserAssets().getHint());

        // Ad-doubled claim: the rewarded ad (stand-in reports the reward) gives twice as much: +4;
        // with both claims taken the gift closes itself and reports 1.
        AdManager.loadRewardedDelayed(0, activity, "double_claim", true);
        idle();
        dialog.findViewById(R.id.doubleLayout).performClick();
        idle();
        // Six is the free claim's 2 plus the doubled claim's 4.
        assertEquals(hints + 6, UserAssetsBox.getUserAssets().getHint());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, closedWith[0]);

        // The same day, a reopened gift offers neither claim again.
        DailyGiftDialog again = open();
        View free = again.findViewById(R.id.rewardLabel);
        View twice = again.findViewById(R.id.doubleLayout);
        // Claimed views are hidden, and performClick returning false shows no click listener
        // remains on them.
        assertEquals(View.INVISIBLE, free.getVisibility());
        assertEquals(View.INVISIBLE, twice.getVisibility());
        assertFalse(free.performClick());
        assertFalse(twice.performClick());
        idle();
        assertEquals(hints + 6, UserAssetsBox.getUserAssets().getHint());
        again.dismiss();

        // The next day (stored dates turned to an earlier day): the cycle moves to day 2 (1 bucket),
        // and the free claim is open again.
        PreferenceUtils.putString(activity, "df:day", "20000101_1");
        PreferenceUtils.putString(activity, "sp:daily:gift:f", "20000101");
        PreferenceUtils.putString(activity, "sp:daily:gift:d", "20000101");
        DailyGiftDialog.updateDayCycle(activity);
        assertEquals(AppUtils.getDailyKey() + "_2", PreferenceUtils.getString(activity, "df:day"));
        int buckets = UserAssetsBox.getUserAssets().getBucket();
        DailyGiftDialog nextDay = open();
        // True means a click listener ran, so the free claim is live again.
        assertTrue(nextDay.findViewById(R.id.rewardLabel).performClick());
        idle();
        assertEquals(buckets + 1, UserAssetsBox.getUserAssets().getBucket());
        // Day 2 grants a bucket, so the hint count stays where it was.
        assertEquals(hints + 6, UserAssetsBox.getUserAssets().getHint());
    }
}
