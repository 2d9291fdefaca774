package com.lanlevel.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanlevel.coloringbook.orm.ObjectBox;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.lanlevel.coloringbook.svg.ColorRegistry;
import com.lanlevel.coloringbook.svg.ColoringData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.dialog.ClaimFinishDialog;
import billing.BillingPreferences;
import dialog.FinishDialog;

/**
 * Job 10: colouring the bundled sample picture to the end (a bucket per colour) shows the finish
 * dialog, whose button opens the completed screen, which replays the picture and offers the claim.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureFinishTest {
    private static final String ID = "dc5c7001";

    @Test
    public void finishingPictureOpensCompletedScreen() throws Exception {
        // Starts unpaid: drops VIP prefs that an earlier test's game screen may have cached again
        // (as in OpenPictureTest.notVip); a VIP finish shows no claim dialog.
        BillingPreferences.getInstance().sharedPreferences = null;
        Application context = RuntimeEnvironment.getApplication();
        // The plain Application set in @Config does no app start-up, so the store is opened here.
        ObjectBox.init(context);
        Intent paint = new Intent(context, GameActivity.class).putExtra("itemId", ID).putExtra("src", "src_normal");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, paint).setup().get();
        // Colours left to paint show that the picture has loaded.
        waitUntil(() -> game.mOPImageView.getColorsNotPaint() > 0);

        // Walks a copy, so changes to the registry's list while painting do not break the loop.
        for (ColoringData.ColorItem color : new ArrayList<>(ColorRegistry.getInstance().colors)) {
            game.mOPImageView.switchPickColor(color.color);
            // Fills every region of the picked colour at once, as the bucket does.
            game.mOPImageView.drawColor();
            // 2 s per colour lets that colour's finish handling run before the next one.
            idle(2000);
        }
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FinishDialog);
        // A finished picture leaves 5.jpg in its own folder.
        assertTrue(new File(context.getFilesDir(), ID + "/5.jpg").isFile());
        assertEquals(100, OilPaintDBHelper.queryPaintingItem("completed", ID).getPercent());

        ShadowDialog.getLatestDialog().findViewById(R.id.finish_continue).performClick();
        // The completed screen is started for result code 1.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(ID, started.intent.getStringExtra("itemId"));
        // Robolectric does not start the next activity by itself, so it is built from the captured
        // Intent.
        CompletedActivity completed = Robolectric.buildActivity(CompletedActivity.class, started.intent).setup().get();
        // The still image hides when the replay starts, and the preview shows in its place.
        waitUntil(() -> completed.findViewById(R.id.imgPicture).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, completed.findViewById(R.id.previewView).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClaimFinishDialog);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done; the picture loads and saves on threads. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        MainLooper.waitUntil(done, 10_000);
    }
}
