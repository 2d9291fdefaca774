package com.lanlevel.coloringbook.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.airbnb.lottie.LottieTask;
import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.orm.ObjectBox;
import com.lanlevel.coloringbook.orm.UserAssetsBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Executor;

import dialog.ExchangeDialog;
import shop.ShopDialog;

/** Job 16: a diamond buys hints (or buckets) on the game screen; without one the shop opens instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiamondExchangeTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void diamondBuysPropsAndTooFewOpensShop() {
        ObjectBox.init(RuntimeEnvironment.getApplication());
        // The intent opens the bundled sample picture.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("itemId", "dc5c7001");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // The window is shown the way the window manager would, so the prop animation plays.
        game.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle();
        // updateDiamond takes a change, not a total: 1 minus the current count leaves exactly one
        // diamond (with 7 held, the change is -6).
        UserAssetsBox.updateDiamond(1 - UserAssetsBox.getDiamond());
        int hints = UserAssetsBox.getUserAssets().getHint();

        // One diamond: spent, and 2 hints added once the "+2" animation ends (Lottie loads it on
        // the calling thread here, so the run does not race its worker).
        Executor lottie = LottieTask.EXECUTOR;
        // Lottie's executor is static, so the finally block must put it back or later tests keep
        // loading animations inline.
        LottieTask.EXECUTOR = Runnable::run;
        try {
            ExchangeDialog exchange = new ExchangeDialog(game, true, null);
            exchange.show();
            exchange.findViewById(R.id.exchange_diamond).performClick();
            idle();
        } finally {
            LottieTask.EXECUTOR = lottie;
        }
        assertEquals(0, UserAssetsBox.getDiamond());
        assertEquals(hints + 2, UserAssetsBox.getUserAssets().getHint());

        // No diamond left: nothing is spent or added, the shop opens.
        ExchangeDialog broke = new ExchangeDialog(game, false, null);
        broke.show();
        // Buckets are read after show, so only the click can change them.
        int buckets = UserAssetsBox.getUserAssets().getBucket();
        broke.findViewById(R.id.exchange_diamond).performClick();
        idle();
        assertEquals(0, UserAssetsBox.getDiamond());
        assertEquals(buckets, UserAssetsBox.getUserAssets().getBucket());
        // The newest dialog must be the shop that the failed exchange opened.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof ShopDialog);
        assertTrue(latest.isShowing());
    }
}
