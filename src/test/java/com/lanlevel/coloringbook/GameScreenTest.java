package com.lanlevel.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.lanlevel.coloringbook.adapter.ColorPickAdapter;
import com.lanlevel.coloringbook.adapter.PaintCategoryListAdapter;
import com.lanlevel.coloringbook.http.RequestClientFactory;
import com.lanlevel.coloringbook.item.CommonData;
import com.lanlevel.coloringbook.orm.ObjectBox;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.lanlevel.coloringbook.orm.PaintingStatusItem;
import com.lanlevel.coloringbook.orm.UserAssetsBox;
import com.lanlevel.coloringbook.svg.ColorRegistry;
import com.lanlevel.coloringbook.svg.ColoringData;
import com.lanlevel.coloringbook.svg.ColoringDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.ads.PreferenceUtils;
import app.dialog.ExitDialog;
import app.dialog.HintDialog;
import app.util.AppUtils;
import billing.BillingPreferences;
import dialog.ExchangeDialog;
import dialog.FinishDialog;
import listener.ScaleChangeListener;

/**
 * Jobs 7 to 9 on the painting screen, opened with the Intent the picture grid builds: regions are
 * tapped through the view's touch handling at the screen point of a spot inside them (points are
 * in the pictures' 2500 space). 93dd4002 is a frame of 8 rectangles: brown 1 top and 2 bottom,
 * white 3 left and 4 right, light blue 5 and 8 and blue 6 and 7 in the middle quarters.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {
    private static final String BROWN = "#5d4037", WHITE = "#efebe9";
    /**
     * Kept to put back after each test, because EXECUTOR is static and shared by every test in the
     * process.
     */
    private final Executor lottie = LottieTask.EXECUTOR;

    /** Lottie loads its animations on the calling thread, so they play on the looper's clock. */
    @Before
    public void loadLottieInline() {
        LottieTask.EXECUTOR = Runnable::run;
    }

    /** Also drops the VIP state, which BillingPreferences would keep for the next test. */
    @After
    public void restore() {
        LottieTask.EXECUTOR = lottie;
        BillingPreferences.getInstance().sharedPreferences = null;
    }

    @Test
    public void samplePictureFillsByColourSwitchesAndFinishes() throws Exception {
        // Opened once and left unpainted first: its saved row has no ids or colours yet. Leaving
        // ends the screen's banner refresh timer.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<GameActivity> left = open("93dd4002");
        // Threads alive before the open are left out, so only timers started by this screen are
        // counted.
        List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).toList();
        left.pause().stop().destroy();
        // Without this check, an empty list would let the join loop below pass without checking
        // anything.
        assertFalse(timers.isEmpty());
        for (Thread timer : timers) {
            // Waits up to 2 s of real time for each timer thread to end after destroy.
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
        GameActivity game = open("93dd4002").get();
        // Four colours on this picture: brown, white, light blue and blue. Brown is picked first.
        assertEquals(4, game.mColorPickAdapter.getItemCount());
        assertEquals(BROWN, game.mOPImageView.getPickColor());

        tap(game, 200, 1250);   // white region, brown picked: stays empty
        // Filled ids are a string with a comma after each id. Empty means nothing is filled.
        assertEquals("", game.mOPImageView.getFilledIds());
        tap(game, 1250, 200);
        assertEquals("1,", game.mOPImageView.getFilledIds());

        // A drag pans instead of filling; the reset button brings the picture back.
        float[] start = values(game);
        drag(game, 825, 825, 120);
        assertEquals("1,", game.mOPImageView.getFilledIds());
        // The 1 px delta keeps a rounding-sized shift from passing as a pan.
        assertNotEquals(start[Matrix.MTRANS_X], values(game)[Matrix.MTRANS_X], 1f);
        game.findViewById(R.id.imgRefresh).performClick();
        // The reset runs on looper time. 500 ms lets it settle before the offset is compared.
        idle(500);
        assertEquals(start[Matrix.MTRANS_X], values(game)[Matrix.MTRANS_X], 0.01f);

        // A pinch zooms and tells the listener whether the picture grew; the last finger lifted, on
        // brown region 2, fills nothing.
        List<Boolean> zoomedIn = new ArrayList<>();
        game.mOPImageView.setImageViewScaleListener(new ScaleChangeListener() {
            @Override
            public void onScaleChange(boolean greater) {
                zoomedIn.add(greater);
            }

            @Override
            public void onTranslateChange(boolean greater) {
            }
        });
        float[] a = screen(game, 1250, 2300);
        // Pointer index 1 packed into the action, as ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // need for the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(game, MotionEvent.ACTION_DOWN, a[0], a[1]);
        // The gap between the fingers goes 260, 220, then 180 px. The direction of the scale
        // change is read back below rather than assumed.
        touch(game, MotionEvent.ACTION_POINTER_DOWN | second, a[0], a[1], a[0] - 260, a[1]);
        touch(game, MotionEvent.ACTION_MOVE, a[0], a[1], a[0] - 220, a[1]);
        touch(game, MotionEvent.ACTION_MOVE, a[0], a[1], a[0] - 180, a[1]);
        assertNotEquals(start[Matrix.MSCALE_X], values(game)[Matrix.MSCALE_X], 0.0001f);
        boolean grew = values(game)[Matrix.MSCALE_X] > start[Matrix.MSCALE_X];
        touch(game, MotionEvent.ACTION_POINTER_UP | second, a[0], a[1], a[0] - 180, a[1]);
        touch(game, MotionEvent.ACTION_UP, a[0], a[1]);
        // Lifting the last finger after a pinch must not count as a tap on region 2.
        assertEquals("1,", game.mOPImageView.getFilledIds());
        // Exactly one scale report for the whole pinch, and it matches the way the matrix moved.
        assertEquals(List.of(grew), zoomedIn);

        tap(game, 1250, 2300);  // brown done: a buzz, and the palette moves on to white
        // 3 s of looper time lets the buzz and the palette switch run.
        idle(3000);
        assertEquals(WHITE, game.mOPImageView.getPickColor());
        // Length of the last vibration: 50 ms when one colour is finished.
        assertEquals(50, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The six regions left: white 3 and 4, then the four middle quarters.
        float[][] rest = {{200, 1250}, {2300, 1250}, {825, 825}, {1675, 1675}, {1675, 825}, {825, 1675}};
        for (float[] p : rest) {
            tap(game, p[0], p[1]);
            idle(3000);
        }
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FinishDialog);
        assertEquals(0, game.mOPImageView.getColorsNotPaint());
        // The last buzz, 400 ms, is for the whole picture, unlike the 50 ms per colour.
        assertEquals(400, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The saved colour order starts with brown, the first colour done, followed by ';'.
        assertTrue(OilPaintDBHelper.queryPaintingItem("93dd4002").getAllSortColor().startsWith(BROWN + ";"));

        // With hide-coloured on, the picture grid leaves the finished picture out.
        PreferenceUtils.putBoolean(game, "p_hide_colored_open", true);
        PaintCategoryListAdapter grid = new PaintCategoryListAdapter(game, 100);
        CommonData done = new CommonData(), other = new CommonData();
        done.setItemId("93dd4002");
        other.setItemId("dc5c7001");
        grid.setPaintItemList(List.of(done, other));
        // Two items in and one shown: only the unfinished picture stays.
        assertEquals(1, grid.getItemCount());
    }

    /** A palette longer than the screen: rows scrolled off were never bound. */
    @Test
    public void paletteSelectsOneColourAndFinishesUnboundRows() {
        // Drops the static registry that an earlier test may have left behind.
        ColorRegistry.instance = null;
        ColorPickAdapter palette = new ColorPickAdapter(RuntimeEnvironment.getApplication());
        List<ColoringData.ColorItem> colors = new ArrayList<>();
        for (String hex : new String[]{BROWN, WHITE, "#a2d2ff"}) {
            ColoringData.ColorItem color = new ColoringData.ColorItem();
            color.color = hex;
            colors.add(color);
        }
        palette.initColorList(colors);
        // Picking a colour marks only that colour as selected.
        palette.pickColor(WHITE);
        assertFalse(colors.get(0).selected);
        assertTrue(colors.get(1).selected);

        List<String> finished = new ArrayList<>();
        palette.addColorPickFinishedListener(finished::add);
        // Listeners hear about a finished colour even when its row was never bound.
        palette.finishedColor("#a2d2ff");
        assertEquals(List.of("#a2d2ff"), finished);
    }

    @Test
    public void downloadedPictureOpensAndFailedDownloadCloses() throws Exception {
        AtomicInteger downloads = new AtomicInteger();
        // Port 0 lets the system choose a free port. A backlog of 0 means the default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[0];
            int code = 404;
            // Only this path serves a zip: the bundled e88a4003 data under the ab12c999 id. Every
            // other path, ab12c404 included, gets 404.
            if (exchange.getRequestURI().getPath().equals("/op_dev/19/items/ab12c999/data.zip")) {
                downloads.incrementAndGet();
                try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("items/e88a4003/data.zip")) {
                    body = in.readAllBytes();
                }
                code = 200;
            }
            // -1 sends no body, which is what HttpServer needs for an empty response. A length of
            // 0 would mean chunked.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points the request client at this server. It is cleared in finally so no other test sees
        // it.
        System.setProperty(RequestClientFactory.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // With auto-switch off, the finished colour stays picked.
            PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "p_auto_switch_color", false);
            GameActivity game = open("ab12c999").get();
            // The downloaded picture has five colours.
            assertEquals(5, ColorRegistry.getInstance().colors.size());
            assertEquals("#a2d2ff", game.mOPImageView.getPickColor());
            tap(game, 300, 300);
            tap(game, 2200, 300);
            idle(3000);
            assertEquals("4,5,", game.mOPImageView.getFilledIds());
            assertEquals("#a2d2ff", game.mOPImageView.getPickColor());

            // Opened again, it comes from the files unpacked the first time, read on the main
            // thread: it loads while this thread holds the palette registry.
            GameActivity again;
            synchronized (ColorRegistry.class) {
                again = open("ab12c999").get();
            }
            // Still one request, so the second open read from the unpacked files instead of
            // downloading again.
            assertEquals(1, downloads.get());
            assertEquals(5, again.mColorPickAdapter.getItemCount());

            // Not opened with open(), which would wait for a drawable that never comes.
            GameActivity missing = Robolectric.buildActivity(GameActivity.class, intent("ab12c404")).setup().get();
            waitUntil(missing::isFinishing);
            assertEquals(game.getString(R.string.text_download_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty(RequestClientFactory.HOST_PROPERTY);
            server.stop(0);
        }
    }

    @Test
    public void hintsAndBucketsCountDownAndRewardsRefill() throws Exception {
        GameActivity game = open("93dd4002").get();
        TextView hints = game.findViewById(R.id.tvFindMaskLabel);
        TextView buckets = game.findViewById(R.id.tvBucketLabel);
        assertEquals("2", hints.getText().toString());

        // A hint zooms onto a brown region and takes one; with none left the exchange dialog opens
        // and its rewarded video gives one back.
        game.findViewById(R.id.flFindMask).performClick();
        assertEquals("1", hints.getText().toString());
        // A hint zooms the picture to 2.5 times.
        assertEquals(2.5f, values(game)[Matrix.MSCALE_X], 0.01f);
        game.findViewById(R.id.flFindMask).performClick();
        // With no hints left, the label reads AD instead of a number.
        assertEquals("AD", hints.getText().toString());
        game.findViewById(R.id.flFindMask).performClick();
        rewardInExchange(true);
        assertEquals(1, UserAssetsBox.getUserAssets().getHint());
        assertEquals("1", hints.getText().toString());

        // The bucket fills every brown region.
        game.findViewById(R.id.flBucket).performClick();
        assertEquals("1,2,", game.mOPImageView.getFilledIds());
        assertEquals("AD", buckets.getText().toString());
        game.findViewById(R.id.flBucket).performClick();
        rewardInExchange(false);
        assertEquals("1", buckets.getText().toString());

        // The gift box comes every 20 s: its reward gives 3 hints.
        View gift = game.findViewById(R.id.findHelpLAV);
        // Up to 60 half-second steps, 30 s of looper time, which covers the 20 s gift timer.
        for (int i = 0; i < 60 && gift.getVisibility() != View.VISIBLE; i++) idle(500);
        gift.performClick();
        idle(5000);
        // The 1 hint left, plus 3 from the gift.
        assertEquals(4, UserAssetsBox.getUserAssets().getHint());

        // Half the regions painted: the half-way dialog's rewarded video gives 6 hints.
        tap(game, 200, 1250);
        tap(game, 2300, 1250);
        idle(3000);
        // White 3 and 4 plus brown 1 and 2 from the bucket make four of eight regions. That brings
        // up the half-way dialog.
        Dialog halfWay = ShadowDialog.getLatestDialog();
        assertTrue(halfWay instanceof HintDialog);
        halfWay.findViewById(R.id.action_button).performClick();
        idle(5000);
        assertEquals("10", hints.getText().toString());

        // For VIP the hint label shows ∞ instead of a count.
        AppUtils.setVip(game);
        game.findViewById(R.id.flFindMask).performClick();
        assertEquals("∞", hints.getText().toString());
    }

    @Test
    public void progressIsSavedAndComesBackAfterTheStoreReopens() throws Exception {
        ActivityController<GameActivity> first = open("dc5c7001");
        GameActivity game = first.get();
        tap(game, 1550, 1550);  // red region 1

        // The home key saves and the screen stays.
        game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // The save runs on another thread, so this waits instead of checking at once.
        waitUntil(() -> "1,".equals(OilPaintDBHelper.queryPaintingItem("dc5c7001").getFilledIds()));
        assertFalse(game.isFinishing());

        // Red region 3 finishes red; leaving through the exit dialog saves and closes.
        tap(game, 950, 950);
        idle(3000);
        game.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.consent_agree).performClick();
        waitUntil(game::isFinishing);
        PaintingStatusItem saved = OilPaintDBHelper.queryPaintingItem("dc5c7001");
        assertEquals("inprogress", saved.getStatus());
        assertEquals("1,3,", saved.getFilledIds());
        assertEquals(25, saved.getPercent());
        // The PNG is written after the screen finishes, so its length is polled.
        waitUntil(() -> new File(AppUtils.getPngFilePath(game, "dc5c7001")).length() > 0);
        first.pause().stop().destroy();

        // Closing and reopening the store makes the next open read the progress from disk.
        ObjectBox.get().close();
        ObjectBox.init(RuntimeEnvironment.getApplication());
        GameActivity again = open("dc5c7001").get();
        assertEquals("1,3,", again.mOPImageView.getFilledIds());
        // Red has no paths left once regions 1 and 3 are restored, so yellow is picked next.
        assertEquals(0, ((ColoringDrawable) again.mOPImageView.getDrawable()).data.pathsByColor.get("#e63946").size());
        assertEquals("#ffd166", again.mOPImageView.getPickColor());
        tap(again, 1550, 950);  // yellow region 4 fills on top of the restored ones
        assertEquals("1,3,4,", again.mOPImageView.getFilledIds());
    }

    private static Intent intent(String itemId) {
        // As PaintCategoryListAdapter.startActivity builds it.
        return new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("src", "src_normal").putExtra("g_flag", "Animals").putExtra("itemId", itemId);
    }

    /** Opens the picture and waits until it is drawn (the first draw fits it to the view). */
    private static ActivityController<GameActivity> open(String itemId) throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent(itemId)).setup();
        GameActivity game = controller.get();
        waitUntil(() -> game.mOPImageView.getDrawable() instanceof ColoringDrawable);
        // Robolectric runs no draw pass by itself. This draw is the first one, which sets the
        // fit-to-view matrix that screen() reads.
        idle(500);
        View view = game.mOPImageView;
        // The view must be laid out by now: a zero width or height makes createBitmap throw.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return controller;
    }

    private static void rewardInExchange(boolean hint) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExchangeDialog && dialog.isShowing());
        // isHint tells which asset the dialog exchanges: true for hints, false for buckets.
        assertEquals(hint, ((ExchangeDialog) dialog).isHint);
        dialog.findViewById(R.id.exchange_video).performClick();
        // 5 s of looper time for the reward to arrive.
        idle(5000);
    }

    private static float[] values(GameActivity game) {
        float[] values = new float[9];
        ((ColoringDrawable) game.mOPImageView.getDrawable()).transformMatrix.getValues(values);
        return values;
    }

    private static void tap(GameActivity game, float x, float y) {
        drag(game, x, y, 0);
    }

    /** The screen point of (x, y) in the picture's 2500 space. */
    private static float[] screen(GameActivity game, float x, float y) {
        float[] v = values(game);
        float scale = ((ColoringDrawable) game.mOPImageView.getDrawable()).scale;
        // Example: with scale 0.4, MSCALE_X 1 and MTRANS_X 20, x = 1250 lands at 20 + 1250 × 0.4 ×
        // 1 = 520.
        return new float[]{v[Matrix.MTRANS_X] + x * scale * v[Matrix.MSCALE_X], v[Matrix.MTRANS_Y] + y * scale * v[Matrix.MSCALE_Y]};
    }

    /** Sends one touch event with a pointer at each (x, y) pair given. */
    private static void touch(GameActivity game, int action, float... xy) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow index order: 0, then 1.
            pointers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Sent straight to the view with no meta state or buttons, precision 1 and a touchscreen
        // source.
        game.mOPImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers.length, pointers, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        // Runs work that is already due without moving the clock.
        idle(0);
    }

    /** Touches the picture at (x, y), moves dx screen pixels right and lifts. */
    private static void drag(GameActivity game, float x, float y, float dx) {
        float[] point = screen(game, x, y);
        touch(game, MotionEvent.ACTION_DOWN, point[0], point[1]);
        if (dx != 0) {
            touch(game, MotionEvent.ACTION_MOVE, point[0] + dx, point[1]);
        }
        // The finger lifts at the moved point. With dx 0 this is a tap: DOWN and UP at one spot.
        touch(game, MotionEvent.ACTION_UP, point[0] + dx, point[1]);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done: pictures load, download and save on other threads. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 15 s of real time.
        MainLooper.waitUntil(done, 15_000);
    }
}
