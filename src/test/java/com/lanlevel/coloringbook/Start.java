package com.lanlevel.coloringbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the app the way Android does (the application first, then the
 * launcher activity named by the manifest), lets start-up run and saves a screenshot of each screen
 * it reaches under target/screens/. Not a test (no "Test" in its name): run it on its own with
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Relative to the working directory, which under Maven is the module root.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        // No network: unless a host is given (-Dcoloringbook.host=...), data requests go to a
        // closed local port and fail, and the app keeps its bundled data.
        if (System.getProperty("coloringbook.host") == null) {
            System.setProperty("coloringbook.host", "http://127.0.0.1:9/");
        }
        Context app = RuntimeEnvironment.getApplication();
        screens.mkdirs();

        // First start: the splash, then the privacy screen over it; agreeing returns to the tabs.
        ActivityController<? extends Activity> main = launch(app);
        // Taken before any idling, as the splash first appears.
        save(main.get(), "01-splash");
        // 600 ms is enough for a first start to open the privacy screen; once agreed, nothing is
        // started and next is null.
        idle(Duration.ofMillis(600));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        if (next != null) {
            // The screen below is paused and stopped while privacy is in front, as on a device.
            main.pause().stop();
            ActivityController<? extends Activity> privacy = open(next);
            save(privacy.get(), "02-privacy");
            Activity p = privacy.get();
            // Looked up by name at run time, not through R.
            p.findViewById(p.getResources().getIdentifier("btn_confirm", "id", p.getPackageName())).performClick();
            idle(Duration.ofMillis(100));
            // The same order as on a device: the finishing screen pauses, the one below restarts
            // and resumes, then the finished one stops and is destroyed.
            privacy.pause();
            main.restart().resume();
            privacy.stop().destroy();
        }
        untilSplashEnds(main.get());
        save(main.get(), "03-library");
        // What opens by itself a few seconds after the tabs show.
        idle(Duration.ofSeconds(5));
        save(main.get(), "04-library-5s-later");
        // The first run is destroyed before the second launch, so only stored preferences carry
        // over.
        main.pause().stop().destroy();

        // Second start, same preferences: straight to the tabs.
        main = launch(app);
        untilSplashEnds(main.get());
        // Printed, not failed: this class reports what it sees rather than asserting.
        if (shadowOf(main.get()).getNextStartedActivity() != null) {
            System.out.println("second start opened another screen");
        }
        save(main.get(), "05-second-start");
        System.out.println("screens saved under " + screens.getPath());
    }

    /** The launcher activity resolved from the manifest's launcher intent. */
    private ActivityController<? extends Activity> launch(Context app) throws Exception {
        // The launch intent is the manifest's main launcher entry.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the main looper until the loading layer is gone (the splash lasts 15 s at most). */
    private void untilSplashEnds(Activity activity) throws InterruptedException {
        View loading = activity.findViewById(activity.getResources().getIdentifier("loading_layer", "id", activity.getPackageName()));
        // Up to 160 × 100 ms = 16 s, just past the 15 s splash.
        for (int i = 0; i < 160 && loading.getVisibility() == View.VISIBLE; i++) {
            idle(Duration.ofMillis(100));
        }
        idle(Duration.ofMillis(500));
    }

    /** Runs the main looper for the given time, giving background work (loaders, images) a moment each step. */
    private void idle(Duration time) throws InterruptedException {
        // Whole 100 ms steps, rounding up: 150 ms runs two steps, 200 ms of looper time.
        for (long step = 0; step < time.toMillis(); step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short sleep lets background threads run between steps.
            Thread.sleep(5);
        }
        // Runs what is due at the final time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void save(Activity activity, String name) throws Exception {
        // Lets image loads that run on background threads finish and post their results.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The qualifiers give 360 × 640 dp at xhdpi (2×), so a 720 × 1280 bitmap.
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(activity.getWindow(), canvas, w, h);
        // Dialogs open over the screen are windows of their own: drawn on top, the screen dimmed.
        String shown = activity.getClass().getSimpleName();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list covers every screen, so only this activity's dialogs are
            // drawn.
            if (dialog.isShowing() && ownerOf(dialog) == activity) {
                // Alpha 0x80 is 128 of 255, about half-dark black over the screen.
                canvas.drawColor(0x80000000);
                draw(dialog.getWindow(), canvas, w, h);
                shown += " + " + dialog.getClass().getSimpleName();
            }
        }
        File file = new File(screens, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getPath() + " (" + shown + ")");
    }

    /** Lays out a window's views at its own size (the whole screen at most), centred, and draws them. */
    private void draw(Window window, Canvas canvas, int w, int h) {
        View decor = window.getDecorView();
        WindowManager.LayoutParams lp = window.getAttributes();
        decor.measure(spec(lp.width, w), spec(lp.height, h));
        // Centred in what is left: a decor 600 px wide on a 720 px screen gets left = 60.
        int left = (w - decor.getMeasuredWidth()) / 2;
        int top = (h - decor.getMeasuredHeight()) / 2;
        decor.layout(left, top, left + decor.getMeasuredWidth(), top + decor.getMeasuredHeight());
        canvas.save();
        canvas.translate(left, top);
        decor.draw(canvas);
        canvas.restore();
    }

    /**
     * Dialog contexts can be wrappers around the activity, so the chain is unwrapped until an
     * Activity or a non-wrapper; null if no activity is found.
     */
    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * WRAP_CONTENT may use up to the screen; a positive size is capped at the screen; MATCH_PARENT
     * (negative) or 0 fills the screen exactly.
     */
    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(size > 0 ? Math.min(size, screen) : screen, View.MeasureSpec.EXACTLY);
    }
}
