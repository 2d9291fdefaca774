/*
 * Drives the completed-picture screen under Robolectric. setUp registers a pass-through video
 * encoder, initialises ObjectBox and routes MediaStore to GalleryProvider. It then unpacks the
 * picture's data.zip and writes a completed row and a red 1080 px JPEG. Each test opens the screen
 * through open(), which waits until the replay view has replaced the still image, then clicks or
 * swipes and checks toasts, gallery rows, share intents, preferences and user assets. Background
 * work is awaited with waitUntil, while idle only moves the main looper's clock so that posted
 * delays run.
 */
package com.lanlevel.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevel.coloringbook.item.CategoryData;
import com.lanlevel.coloringbook.item.CommonData;
import com.lanlevel.coloringbook.item.UIGOToPaint;
import com.lanlevel.coloringbook.orm.ObjectBox;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.lanlevel.coloringbook.orm.UserAssetsBox;
import com.lemon.is.ad.RewardProxy;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import admob.AdMobManager;
import adunits.LoadedAd;
import app.ads.AdManager;
import app.dialog.ClaimFinishDialog;
import app.ads.PreferenceUtils;
import app.event.EventBusHelper;
import app.share.ShareDialog;
import app.util.AppUtils;
import helper.FrameList;
import helper.VideoExportCallback;
import app.util.MediaFiles;
import video.VideoEncodeTask;

/**
 * Jobs 10 and 11 on the completed screen of the sample picture dc5c7001, left as GameActivity
 * leaves a finished picture (PictureFinishTest): unpacked data, "completed" row, 1080 px finished
 * image 5.jpg. The gallery is GalleryProvider, since Robolectric has no MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompletedScreenTest {
    private static final String ID = "dc5c7001";
    /**
     * Fill colour of the finished JPEG; isRed allows a few steps per channel because JPEG
     * compression does not keep exact values.
     */
    private static final int RED = Color.rgb(230, 57, 70);

    /**
     * The Robolectric application, set anew in each setUp before anything that needs a context.
     */
    private Application context;

    @Before
    public void setUp() throws Exception {
        // A device's encoder: Robolectric's codec hands the frame bytes through unchanged.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20,
                (in, out) -> out.put(in)));
        context = RuntimeEnvironment.getApplication();
        ObjectBox.init(context);
        // From here on, content resolver calls on MediaStore URIs reach GalleryProvider, so saved
        // images and videos can be queried and read back.
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        File dir = new File(context.getFilesDir(), ID);
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("items/" + ID + "/data.zip"))) {
            // Entries are written directly under dir; Files.copy without options throws if a
            // target file already exists.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Files.copy(zip, new File(dir, entry.getName()).toPath());
            }
        }
        // Marks the picture completed at 100 percent, with all eight region ids filled and a
        // ';'-separated list of four colours.
        OilPaintDBHelper.updatePaintingItem("completed", ID, "1,2,3,4,5,6,7,8,", "#457b9d",
                "#e63946;#ffd166;#a8dadc;#457b9d;", 100);
        Bitmap finished = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        finished.eraseColor(RED);
        try (OutputStream out = new FileOutputStream(AppUtils.getJpgFilePath(context, ID))) {
            finished.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    @After
    public void tearDown() {
        // Removes the setUp encoder so no codec setup carries into the next test.
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void replayButtonPlaysColouringAgain() throws Exception {
        CompletedActivity activity = open();

        View replay = activity.findViewById(R.id.replay_video);
        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());
        // The replay fills the picture colour by colour, then offers itself again.
        idle(1000);
        assertEquals(View.VISIBLE, replay.getVisibility());
    }

    @Test
    public void swipeOpensNextUnfinishedPictureOfCategory() throws Exception {
        // Marks the second picture completed so that the swipe has to skip it.
        OilPaintDBHelper.updatePaintingItem("completed", "93dd4002", "1,", "#000000", "#000000;", 100);
        CategoryData.Category animals = CategoryData.Instance().new Category();
        animals.setName("Animals");
        animals.addDatas(item(ID, null));
        animals.addDatas(item("93dd4002", null));
        // Order of the category: the current picture, a completed one, one tagged "video", then
        // e88a4003. The swipe is expected to skip the first three and request the last.
        animals.addDatas(item("5c7d5029", "video"));
        animals.addDatas(item("e88a4003", null));
        CategoryData.Instance().setCategories(Collections.singletonList(animals));
        PaintRequests requests = new PaintRequests();
        // The subscriber is unregistered in finally so it gets no events from later tests even
        // when an assertion fails.
        EventBusHelper.get().register(requests);
        try {
            CompletedActivity activity = open();
            swipe(activity);

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(1, requests.received.size());
            assertEquals("e88a4003", requests.received.get(0).getItemId());
            assertEquals("Animals", requests.received.get(0).getFlagId());
        } finally {
            EventBusHelper.get().unregister(requests);
        }
    }

    @Test
    public void saveWritesWatermarkedImageToGallery() throws Exception {
        CompletedActivity activity = open();

        // A single download click saves the image; the video test below uses the same click to
        // check the video file.
        activity.findViewById(R.id.tv_download).performClick();
        waitForToast(R.string.save_success);

        Bitmap saved = galleryImage();
        assertEquals(1080, saved.getWidth());
        assertTrue(isRed(saved.getPixel(10, 10)));
        // The watermark sits in the bottom-right corner.
        assertFalse(isRed(saved.getPixel(1050, 1050)) && isRed(saved.getPixel(1000, 1060)));
    }

    @Test
    public void saveVideoEncodesReplayAndSharesIt() throws Exception {
        // The encoder of setUp checks the pipeline (frames in, samples muxed to the file, gallery
        // copy, callback), not H.264 content.
        CompletedActivity activity = open();

        activity.findViewById(R.id.tv_download).performClick();
        waitForToast(R.string.save_success);

        File video = new File(AppUtils.getVideoFilePath(context, ID));
        File gallery = new File(MediaFiles.getVideoPath(ID));
        // The file must hold more than one 720×720 frame's worth of bytes (777,600). The gallery
        // copy must have the same length.
        assertTrue(video.length() > 720 * 720 * 3 / 2);
        assertEquals(video.length(), gallery.length());

        Intent send = shareFromScreen(activity, R.id.btn_video);
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(gallery), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void failedVideoSaveIsToldAsFailure() throws Exception {
        // Robolectric's default codec cannot take a frame, so rendering the video fails.
        ShadowMediaCodec.clearCodecs();
        CompletedActivity activity = open();

        activity.findViewById(R.id.tv_share).performClick();
        waitForToast(R.string.save_failed);
        // Gives the screen time to open a share dialog, which must not happen after a failed save.
        idle(100);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void encoderWithoutRoomForFrameReportsFailure() throws Exception {
        ShadowMediaCodec.clearCodecs();
        // Robolectric's default codec has 512-byte input buffers: no frame fits, so the task must
        // report failure through the callback and leave no file behind.
        List<Message> messages = new ArrayList<>();
        // Runs on the main looper, so the callback's messages arrive only while waitUntil runs
        // that looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy, because the looper recycles the original once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        String output = AppUtils.getVideoFilePath(context, ID);
        ArrayList<Bitmap> frames = new ArrayList<>();
        // Two 1080×1080 RGB_565 frames, far larger than a 512-byte input buffer.
        frames.add(Bitmap.createBitmap(1080, 1080, Bitmap.Config.RGB_565));
        frames.add(Bitmap.createBitmap(1080, 1080, Bitmap.Config.RGB_565));
        new VideoEncodeTask(new FrameList(frames), new VideoExportCallback(context, handler, ID, output), output)
                .execute();
        waitUntil(() -> !messages.isEmpty());

        assertEquals(-10011, messages.get(0).what);
        assertTrue(String.valueOf(messages.get(0).obj).contains("input buffer"));
        // Neither the output file nor the gallery copy may exist after the failure.
        assertFalse(new File(output).exists());
        assertFalse(new File(MediaFiles.getVideoPath(ID)).exists());
    }

    @Test
    public void rewardRemovesWatermark() throws Exception {
        AdManager.initAdUnits();
        CompletedActivity activity = open();
        View watermark = activity.findViewById(R.id.tv_watermark);

        // No rewarded ad loaded yet: the user is asked to retry and the watermark stays.
        watermark.performClick();
        assertEquals(context.getString(R.string.retry_try_later), ShadowToast.getTextOfLatestToast());
        // The key is absent at first, so the default true reads as "watermark on".
        assertTrue(PreferenceUtils.getBoolean(context, ID + "_watermark", true));

        AdManager.loadReward(0, activity, "no_water", false);
        // Lets the ad load's posted callbacks run before checking that the "no_water" reward is
        // ready.
        idle(100);
        assertTrue(AdManager.isRewardLoaded("no_water"));
        watermark.performClick();
        idle(100);
        assertFalse(PreferenceUtils.getBoolean(context, ID + "_watermark", true));
        assertEquals(View.GONE, watermark.getVisibility());

        activity.findViewById(R.id.tv_download).performClick();
        waitForToast(R.string.save_success);
        Bitmap saved = galleryImage();
        assertTrue(isRed(saved.getPixel(1050, 1050)) && isRed(saved.getPixel(1000, 1060)));
        // A freshly opened screen also hides the watermark, so the choice is persisted and not
        // only held by the first activity.
        assertEquals(View.GONE, open().findViewById(R.id.tv_watermark).getVisibility());
    }

    @Test
    public void rewardThatFailsToShowLeavesScreenFreeToLeave() throws Exception {
        CompletedActivity activity = open();
        // A queued ad whose proxy has nothing to show: the show reports failure only.
        AdMobManager.getInstance().rewardedAds.clear();
        AdMobManager.getInstance().rewardedAds.add(new LoadedAd(new RewardProxy()));
        activity.findViewById(R.id.tv_watermark).performClick();
        idle(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_watermark).getVisibility());

        // A failed show must leave no state that blocks the swipe from finishing the screen.
        swipe(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doubledHintAndDiamondSlotsGrantWhatTheyShow() throws Exception {
        AdManager.initAdUnits();
        CompletedActivity activity = open();
        // The claim dialog is shown when the screen opens, so it is the latest dialog here.
        ClaimFinishDialog claim = (ClaimFinishDialog) ShadowDialog.getLatestDialog();

        // Slot 2 shows "+2" and must add two hints; slot 4 shows "+4" and must add four diamonds.
        claimDoubled(activity, claim, claim.slot2Layout, R.id.slot2Count, 2,
                () -> UserAssetsBox.getUserAssets().getHint());
        claimDoubled(activity, claim, claim.slot4Layout, R.id.slot4Count, 4,
                () -> UserAssetsBox.getUserAssets().getDiamond());
    }

    /** Claims a doubled slot after a loaded rewarded ad: it shows "+granted" and grants that. */
    private static void claimDoubled(CompletedActivity activity, ClaimFinishDialog claim, View slot,
                                     int countId, int granted, IntSupplier asset) {
        // A reward is loaded before each claim, so each slot click has an ad to show.
        AdManager.loadReward(0, activity, "double_claim", false);
        idle(100);
        // Read after idle, so any asset change caused by loading is already counted.
        int before = asset.getAsInt();

        assertEquals("+" + granted, ((TextView) claim.findViewById(countId)).getText().toString());
        slot.performClick();
        idle(100);
        assertEquals(before + granted, asset.getAsInt());
    }

    @Test
    public void shareSendsSavedImage() throws Exception {
        CompletedActivity activity = open();

        // Share saves the image first; after the success toast the share dialog is already open,
        // so shareFromScreen does not click again.
        activity.findViewById(R.id.tv_share).performClick();
        waitForToast(R.string.save_success);
        Intent send = shareFromScreen(activity, R.id.btn_image);

        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(galleryUri(), image);
        try (InputStream in = context.getContentResolver().openInputStream(image)) {
            assertEquals(1080, BitmapFactory.decodeStream(in).getWidth());
        }
        // The shared picture is recorded as "|" followed by its id, here "|dc5c7001".
        assertEquals("|" + ID, PreferenceUtils.getString(context, "sp:pic:share"));
    }

    /** Picks image or video in the open share dialog, then "others"; the send intent inside the chooser. */
    private Intent shareFromScreen(CompletedActivity activity, int mediaButton) {
        // Opens the dialog only if no ShareDialog is already the latest one; otherwise a second
        // click would start a new save.
        if (!(ShadowDialog.getLatestDialog() instanceof ShareDialog)) {
            activity.findViewById(R.id.tv_share).performClick();
            idle(100);
        }
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(mediaButton).performClick();
        dialog.findViewById(R.id.btn_others).performClick();
        // Takes the next started activity from the shadow's queue; it has to be the chooser that
        // wraps the send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** Swipes leftwards across the "swipe for the next picture" line. */
    private static void swipe(CompletedActivity activity) {
        ViewGroup root = activity.findViewById(R.id.swipeLayout);
        // Child 3 of swipeLayout is taken as the "swipe for the next picture" line; the touch is 2
        // px below its top.
        float y = root.getChildAt(3).getTop() + 2;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
        // The finger moves from x 300 to x 20, 280 px to the left within 200 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 20, y, 0));
        idle(200);
    }

    private CompletedActivity open() throws Exception {
        Intent intent = new Intent(context, CompletedActivity.class)
                .putExtra("itemId", ID)
                .putExtra("g_flag", "Animals")
                .putExtra("K_CATEGORY", "Animals");
        // setup() takes the activity through create, start, resume and visible before the wait
        // begins.
        CompletedActivity activity = Robolectric.buildActivity(CompletedActivity.class, intent).setup().get();
        // The replay view takes over from the still image once the picture's SVG has loaded.
        waitUntil(() -> activity.findViewById(R.id.imgPicture).getVisibility() == View.GONE);
        return activity;
    }

    private Uri galleryUri() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Finds the row by display name, for example "dc5c7001.jpg". Exactly one row is required,
        // so a second save under the same name would fail the test.
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{ID + ".jpg"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // Builds the same row URI that GalleryProvider.insert registered its streams under,
            // for example .../1 for the first row inserted.
            return Uri.withAppendedPath(images, String.valueOf(cursor.getLong(0)));
        }
    }

    private Bitmap galleryImage() throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(galleryUri())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for bytes that are not an image, so a broken save fails
            // here.
            assertNotNull(bitmap);
            return bitmap;
        }
    }

    private static boolean isRed(int pixel) {
        // Each channel must be within 7 of the fill colour; for example (233, 52, 71) passes with
        // differences of 3, 5 and 1.
        return Math.abs(Color.red(pixel) - 230) < 8 && Math.abs(Color.green(pixel) - 57) < 8
                && Math.abs(Color.blue(pixel) - 70) < 8;
    }

    private static CommonData item(String id, String xtag) {
        CommonData data = new CommonData();
        data.setItemId(id);
        // Every item gets the flag "Animals", matching the category name and the g_flag extra used
        // by open().
        data.setFlag("Animals");
        data.setXtag(xtag);
        return data;
    }

    private void waitForToast(int text) throws Exception {
        // Compares against the latest toast only, so an earlier toast with the same text also
        // counts.
        waitUntil(() -> context.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (the screen's delays included) until done; the SVG and video work runs on threads. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        MainLooper.waitUntil(done, 10_000);
    }

    /**
     * Keeps each UIGOToPaint event posted while it is registered, in arrival order.
     */
    public static class PaintRequests {
        final List<UIGOToPaint> received = new ArrayList<>();

        @Subscribe
        public void onGoToPaint(UIGOToPaint request) {
            received.add(request);
        }
    }
}
