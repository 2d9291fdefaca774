/*
 * Robolectric tests for the settings screen and the rate dialog. Each settings switch is checked
 * twice: by reopening a fresh screen to see the stored state, and by its effect. Vibration is
 * checked through Vibration.vibrate and the shadow vibrator, hiding finished pictures through
 * PaintCategoryListAdapter and the Library list count, and auto-switch through ColorPickAdapter.
 * Other tests cover the share, feedback and privacy buttons, clearing the cache, and the rate
 * dialog with five stars from the main screen and two stars from settings. The tests share
 * application state, including preferences, the painting database and the event bus.
 */
package com.lanlevel.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.coloringbook.adapter.ColorPickAdapter;
import com.lanlevel.coloringbook.adapter.PaintCategoryListAdapter;
import com.lanlevel.coloringbook.item.CommonData;
import com.lanlevel.coloringbook.item.UIGameFinish;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.lanlevel.coloringbook.svg.ColoringData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.PrivacyDialog;
import app.dialog.RateDialog;
import app.event.EventBusHelper;
import helper.Vibration;

/** Settings (job 14) and the rate dialog (job 17). */
@RunWith(RobolectricTestRunner.class)
public class SettingsRateTest {

    /**
     * Each call builds a new SettingActivity through create, start, resume and visible, so its
     * switches show what was stored, not what an earlier instance's views held.
     */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Only the colour field is set; the adapters under test read nothing else here.
     */
    private static ColoringData.ColorItem color(String hex) {
        ColoringData.ColorItem item = new ColoringData.ColorItem();
        item.color = hex;
        return item;
    }

    /** Colours a picked colour's last region with auto-switch as set; returns the colour switched to, or null. */
    private static String autoSwitchedTo(Context context) {
        ColorPickAdapter adapter = new ColorPickAdapter(context);
        adapter.initColorList(new ArrayList<>(Arrays.asList(color("#ff0000"), color("#00ff00"))));
        // The one-slot array lets the lambda store a result; it stays null if the listener never
        // fires.
        String[] picked = {null};
        adapter.addColorPickListener((hex, position, scroll) -> picked[0] = hex);
        // With auto-switch on, the tests expect the listener to report "#00ff00", the other
        // colour; with it off, they expect no call and a null result.
        adapter.realDeletePickColor("#ff0000");
        return picked[0];
    }

    /**
     * Builds a two-picture list in which "93dd4002" is the one the first test marks as completed.
     * The count is 2 while finished pictures are shown and 1 while they are hidden.
     */
    private static int shownItems(Activity activity) {
        CommonData done = new CommonData();
        done.setItemId("93dd4002");
        CommonData open = new CommonData();
        open.setItemId("dc5c7001");
        PaintCategoryListAdapter adapter = new PaintCategoryListAdapter(activity, 100);
        adapter.setPaintItemList(Arrays.asList(done, open));
        return adapter.getItemCount();
    }

    /** The main screen past the splash and the daily gift, on the Library tab. */
    private static ActivityController<MainActivity> startMain() {
        // The privacy screen's confirm button is clicked before MainActivity is built, so whatever
        // it stores is in place when the main screen starts.
        Robolectric.buildActivity(PrivacyActivity.class).setup().get().findViewById(R.id.btn_confirm).performClick();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Past the splash (at most 15 s) and the daily gift that opens by itself 4 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        return controller;
    }

    private static int libraryItems(ActivityController<MainActivity> main) {
        return ((RecyclerView) main.get().findViewById(R.id.list_content)).getAdapter().getItemCount();
    }

    @Test
    public void togglesAreKeptAndChangeWhatTheGameDoes() {
        Context context = RuntimeEnvironment.getApplication();
        // Records "93dd4002" as completed before the main screen loads, so the Library count `all`
        // includes it while hiding is off.
        OilPaintDBHelper.updatePaintingItem("completed", "93dd4002", "7");
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        ActivityController<MainActivity> main = startMain();
        int all = libraryItems(main);
        // The main screen is paused while settings is open, and its Library count is read only
        // after a later resume.
        main.pause();

        SettingActivity activity = settings();
        Switch vibration = activity.findViewById(R.id.setting_vibrator_switch);
        Switch hideColored = activity.findViewById(R.id.setting_hide_already_done_switch);
        Switch autoSwitch = activity.findViewById(R.id.setting_auto_switch_color);
        // Defaults: vibration on, coloured pictures shown, auto-switch on.
        assertTrue(vibration.isChecked());
        assertFalse(hideColored.isChecked());
        assertTrue(autoSwitch.isChecked());
        Vibration.vibrate(context, 50L);
        // With vibration on, the shadow vibrator records the 50 ms request.
        assertEquals(50L, shadowOf(vibrator).getMilliseconds());
        assertEquals(2, shownItems(activity));
        assertEquals("#00ff00", autoSwitchedTo(context));

        // performClick on a Switch flips its checked state, so these three clicks turn vibration
        // off, hiding on and auto-switch off.
        vibration.performClick();
        hideColored.performClick();
        autoSwitch.performClick();
        activity.finish();
        // Back on the Library, the finished picture is hidden at once.
        main.resume();
        // Exactly one fewer item is expected: the picture marked as completed above.
        assertEquals(all - 1, libraryItems(main));
        main.pause();

        SettingActivity reopened = settings();
        assertFalse(((Switch) reopened.findViewById(R.id.setting_vibrator_switch)).isChecked());
        assertTrue(((Switch) reopened.findViewById(R.id.setting_hide_already_done_switch)).isChecked());
        assertFalse(((Switch) reopened.findViewById(R.id.setting_auto_switch_color)).isChecked());
        Vibration.vibrate(context, 400L);
        // With vibration off, the 400 ms request is not passed on, so the shadow still reports the
        // earlier 50 ms.
        assertEquals(50L, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, shownItems(reopened));
        assertNull(autoSwitchedTo(context));
        ((Switch) reopened.findViewById(R.id.setting_hide_already_done_switch)).performClick();
        main.resume();
        assertEquals(all, libraryItems(main));
    }

    @Test
    public void shareFeedbackAndPrivacyButtons() {
        SettingActivity activity = settings();
        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());
        activity.findViewById(R.id.setting_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text has to contain a store details link for the app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));

        activity.findViewById(R.id.setting_feedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // ACTION_SENDTO with a mailto URI limits the chooser to mail handlers.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Feedback 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.setting_privacy_policy).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Creates any missing parent folders and writes a single byte, then returns the file so the
     * test can check it later.
     */
    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }

    @Test
    public void clearCacheRemovesDownloadedPictureDataOnly() throws IOException {
        SettingActivity activity = settings();
        File files = activity.getFilesDir();
        // Only the .data files inside the picture folder must go. The .png and .mp4 in that
        // folder, the top-level 2.data and the objectbox file must survive.
        File colours = write(new File(files, "a13ee008/1.data"));
        File svg = write(new File(files, "a13ee008/2.data"));
        File thumbnail = write(new File(files, "a13ee008/3.png"));
        File video = write(new File(files, "a13ee008/5.mp4"));
        File config = write(new File(files, "2.data"));
        File store = write(new File(files, "objectbox/rows.dat"));

        activity.findViewById(R.id.setting_clear_cache).performClick();

        assertFalse(colours.exists());
        assertFalse(svg.exists());
        assertTrue(thumbnail.exists() && video.exists() && config.exists() && store.exists());
        assertEquals(activity.getString(R.string.tip_cleared), ShadowToast.getTextOfLatestToast());
    }

    /** Shows the dialog, lets its opening animation start, taps a star and then the rate button. */
    private static void rate(RateDialog dialog, int starId) {
        // The second idle after submit gives the dialog time to close before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(starId).performClick();
        dialog.findViewById(R.id.rate_submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fiveStarsOpenTheStoreAndTheAppIsNotAskedAgain() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // Clears dialogs recorded by startMain, such as the daily gift, so getLatestDialog returns
        // the rate dialog.
        ShadowDialog.reset();

        // The first finished picture asks for a rating 2 s later.
        EventBusHelper.get().post(new UIGameFinish(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof RateDialog);
        assertTrue(shown.isShowing());
        // Drops intents started earlier, so the next started activity is the one the five-star
        // rating opens.
        shadowOf(main).clearNextStartedActivities();

        rate((RateDialog) shown, R.id.rate_star5);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // The market URI is pinned to the Play Store package rather than any app that can view it.
        assertEquals("com.android.vending", store.getPackage());

        // Once rated, another finished picture asks no more.
        EventBusHelper.get().post(new UIGameFinish(1));
        // Three seconds is longer than the two-second delay before the first prompt, so a second
        // prompt would have appeared by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Screens left open by other tests share the event bus: only this screen's dialogs count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // From this screen, only the first rate dialog may have been shown.
            assertTrue(dialog == shown || dialog.getOwnerActivity() != main);
        }
        // Takes the screen through pause, stop and destroy so it is not left open like the screens
        // from other tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void fewStarsThankForTheFeedbackWithoutTheStore() {
        SettingActivity activity = settings();
        // The settings rate button opens the RateDialog directly, without a finished picture.
        activity.findViewById(R.id.setting_rate).performClick();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        rate(dialog, R.id.rate_star2);
        // Two stars start no activity and only show the thank-you toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.rate_thanks), ShadowToast.getTextOfLatestToast());
    }
}
