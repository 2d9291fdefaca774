/*
 * Runs the painting screen for one picture. It gets the picture's packed data either from the
 * app's assets or through RequestClientFactory, copies and unpacks it into a per-item folder,
 * decrypts the drawing and builds the colour palette. It then hands both to the painting view
 * together with any progress saved in the database. A main-thread GameHandler is the hub:
 * background copy, download and save work post numbered messages to it, and it drives the fake and
 * real loading percentage, the timed gift-box ad offer, failure exits, and the thumbnail and
 * finish-screen saves. Colour picks flow between the palette adapter and the painting view through
 * listeners, and hint and bucket counts live in UserAssetsBox.
 */
package com.lanlevel.coloringbook;

import app.util.AppUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import helper.Vibration;
import com.lanlevel.coloringbook.Views.OPImageViewS;
import com.lanlevel.coloringbook.adapter.ColorPickAdapter;
import com.lanlevel.coloringbook.animator.FadeItemAnimator;
import com.lanlevel.coloringbook.animator.SmoothScrollLayoutManager;
import com.lanlevel.coloringbook.http.RequestClientFactory;
import com.lanlevel.coloringbook.item.AppConfig;
import com.lanlevel.coloringbook.item.BannerData;
import com.lanlevel.coloringbook.item.CanvasEvent;
import com.lanlevel.coloringbook.item.UIRefreshContainer;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.lanlevel.coloringbook.orm.PaintingStatusItem;
import com.lanlevel.coloringbook.orm.UserAssetsBox;
import com.lanlevel.coloringbook.svg.ColorRegistry;
import com.lanlevel.coloringbook.svg.ColoringData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import config.AppFlags;

import app.util.ClickBinder;
import app.event.EventBusHelper;

import listener.PaintCallback;
import listener.ExitListener;
import listener.PaintProgressListener;
import listener.ColorCompleteListener;
import listener.ScaleChangeListener;

import shop.ShopDialog;

import app.ads.AdManager;
import app.ads.AnalyticsLogger;
import app.ads.AssetReader;
import util.ImageUtils;
import app.ads.PreferenceUtils;
import util.SafeThread;

import resource.ResourceManager;

import dialog.ExchangeDialog;
import app.dialog.ExitDialog;
import dialog.FinishDialog;
import app.dialog.ProgressDialog;
import app.dialog.HintDialog;

/**
 * Implements PaintCallback so copy progress, completion and failure end up in onProgress,
 * onFinished and onFailed on the main thread; the click listener serves only the gift-box
 * animation.
 */
public class GameActivity extends AppCompatActivity implements PaintCallback, View.OnClickListener {
    /**
     * The gift-box offer first appears 20 s after the ad job starts, and comes back 20 s after
     * each hide, each missing ad or each finished hint3 ad.
     */
    private static final int GIFT_BOX_FIRST_DELAY_MS = 20000;
    private static final int GIFT_BOX_REPEAT_DELAY_MS = 20000;

    /**
     * Message codes for GameHandler's switch; each one must stay distinct from all the others.
     */
    private static final int WHAT_BUCKET_SHAKE_START = 3003;
    private static final int WHAT_HINT3_HIDDEN = 3002;
    private static final int WHAT_HINT3_SHOW = 3001;

    private static final int WHAT_SVG_DATA_SUCCESS = 5005;
    private static final int WHAT_DOWNLOAD_FAKE_PROGRESS = 5004;
    private static final int WHAT_DOWNLOAD_COMPLETED = 5003;
    private static final int WHAT_DOWNLOAD_FAIL = 5002;
    private static final int WHAT_DOWNLOAD_PROGRESS = 5001;
    private static final int WHAT_RELOAD_REWARD = 4001;
    private static final int WHAT_LOADING_COMPLETED = 6003;
    private static final int WHAT_START_AD_JOB = 6004;

    private static final int WHAT_PLAY_DOWNLOAD_RES = 7001;

    private static final int WHAT_SAVE_PNG_START = 8001;
    private static final int WHAT_SAVE_PNG_END = 8002;
    private static final int WHAT_SELECT_NO_EXISTS_COLOR = 8003;
    private static final int WHAT_DOWNLOAD_UNZIP_FAIL = 8004;
    private static final int WHAT_DOWNLOAD_DECRYPT_FAIL = 8005;
    private static final int WHAT_EXIT = 8006;
    /**
     * Once the painted percentage reaches this value, finishAdLoadTrigger preloads the ads used
     * around completion, both at the start and after each finished colour.
     */
    private static final int AD_LOAD_TRIGGER_PERCENT = 80;
    private RecyclerView mColorPickRV;
    public OPImageViewS mOPImageView;
    public ColorPickAdapter mColorPickAdapter;
    public AdRewardCallback adRewardCallback;
    private ProgressBar mProgressBar, mFinishProgress;
    private ProgressDialog progress;
    private LottieAnimationView mAddHelpLAV;
    private TextView tvLoadingPer, tvLoadingTips;
    private FrameLayout flFindMask, flBucket;
    private ImageView mResetImageView, btnBack;
    private FrameLayout mGameBG;
    private FrameLayout mPaintLoadingFL;
    TextView tvBucketLabel, mFindMaskTextView;
    /**
     * Created in onCreate on the main thread, so messages posted from the copy and save threads
     * are handled there; gcVariables sets it to null.
     */
    private GameHandler mPaintHandler;
    private String mFlagId;
    /**
     * Empty until loadPaintDataFile picks the first unfilled palette colour; after that it holds
     * the last colour tapped or restored.
     */
    private String mCurPickColor = "";
    private String mItemId, mFilePath;
    private String mItemCategory = "";
    /**
     * mEnterTimeStamp is taken in onCreate and used to log the load time in whole seconds.
     */
    private long mEnterTimeStamp = 0L, mSvgDisplayTimeStamp = 0L;
    private ImageView mProgressReward;
    /**
     * The asset copy thread from writeStreamFile; recycleThread interrupts it.
     */
    private SafeThread mSafeThread = null;
    /**
     * Guards finishAdLoadTrigger so its ad loads run once per screen.
     */
    private boolean finishAdLoadTrigger = false;
    /**
     * Counts calls to loadPaintDataFile across unzip, decrypt and render retries and is never
     * reset; calls 1 to 5 proceed and the sixth gives up with WHAT_DOWNLOAD_DECRYPT_FAIL.
     */
    private int mReInitPaintDrawableRetryCount = 0;
    /**
     * Counts gift-box checks that found no hint3 ad ready; every second miss asks for a fresh load
     * and resets it to 0.
     */
    private int noAdHint3Count = 0;
    /**
     * Set while the gift box's hint3 ad is showing, so WHAT_HINT3_HIDDEN does not reschedule the
     * offer; AdRewardCallback clears it and reschedules the offer itself.
     */
    private boolean mPauseHandMessage = false;
    /**
     * Visible range of the palette list. It starts as 0 to 6 until the first scroll state change
     * reports the real positions.
     */
    private int mFirstColorViewPos = 0;
    private int mLastColorViewPos = 6;
    /**
     * Public because the copy thread, DownloadCallback and the render callback read it to stop
     * work after onDestroy.
     */
    public boolean mIsDestroy = false;
    /**
     * True only after the painting view reports a finished render; WHAT_EXIT saves progress only
     * then.
     */
    private boolean mIsSvgRenderSuccess = false;
    /**
     * Loading tip text and drawable, keyed 0 and 1 to match the preference value that alternates
     * between visits.
     */
    private Map<Integer, Integer> tipsText = new HashMap<>(), tipsDrawable = new HashMap<>();
    private boolean isUIDisplay = true;//标记UI展示状态 最小化到后台或息屏 可以回到UI时才可以显示图片
    private boolean isSrcFromAdVideo = false;

    /**
     * Painting milestones still to log; each is removed once logged, so it fires at most once per
     * screen.
     */
    private final List<String> mPaintingDots = new ArrayList<>();

    public GameActivity() {
        isFinishAdDisplay = false;
        isMissShowGiftBox = false;
    }

    private final boolean isFinishAdDisplay;


    /**
     * Chooses the data source. Items named in the literal below are copied from
     * assets/items/<id>/data.zip by writeStreamFile. Any other item is read straight from
     * mFilePath when 2.data is already there; otherwise it is fetched through
     * RequestClientFactory, and only failures come back through DownloadCallback.
     */
    private void loadPaintData() {
        if ("['dc5c7001', '93dd4002', 'e88a4003', '11364004', 'ce08b005', '56862006', '9e94b007', 'a13ee008', 'dc5e8009', 'ea20a010', '84eb1011', 'd2490012', '44195013', '0e510014', 'af032015', '73f76016', '738cc017', '7658d018', '9c3ce019', '8f03a020', 'f803d021', '7f514022', '8fc4c023', 'defd4024', 'c4de9025', '2c621026', '3994f027', 'cf2e4028', '5c7d5029', '9f9ce030', '28fd0031', '9ac05032', '1732c033', 'e1eee034', '7d06a035', '26180036', 'b6aea037', '842f3038', '2a452039', '21add040']".contains(mItemId)) {
            try {
                String assetPath = "items/" + mItemId + "/data.zip";
                AssetManager assetManager = getAssets();
                // The length is read from the asset descriptor because the copy loop needs the
                // total size for its percentages and to confirm the copy is complete.
                AssetFileDescriptor fileDescriptor = assetManager.openFd(assetPath);
                long length = fileDescriptor.getLength();
                fileDescriptor.close();
                InputStream is = getResources().getAssets().open(assetPath);
                // The copy runs on its own thread and reports through mPaintHandler: progress
                // messages first, then WHAT_DOWNLOAD_COMPLETED, which leads to onFinished and the
                // unzip.
                writeStreamFile(is, length, GameActivity.this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Runs off the main thread because the local-data check and network call block; the
            // unpacked files are read on the main thread, as after a download. A new single-thread
            // pool is made on each call and shut down once its task is in.
            ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    // An existing 2.data means the item was unpacked before, so
                    // loadPaintDataFile(false) skips the unzip and only decrypts.
                    if (hasLocalData()) {
                        runOnUiThread(() -> loadPaintDataFile(false));
                        return;
                    }
                    String itemUrl = RequestClientFactory.getData(mItemId);
                    // Only logs an analytics event, on the main thread.
                    mPaintHandler.sendEmptyMessage(WHAT_PLAY_DOWNLOAD_RES);
                    RequestClientFactory.loadPaintData(itemUrl, new DownloadCallback(GameActivity.this));
                }
            });
            pool.shutdown();
        }

    }


    /**
     * Tests only for 2.data, the encrypted drawing; it does not look for 1.data, the colour list.
     */
    private boolean hasLocalData() {
        String targetFilePath = "" + mFilePath + File.separator + "2.data";
        File targetFile = new File(targetFilePath);
        return targetFile.exists();
    }


    /**
     * Called from WHAT_START_AD_JOB, 300 ms after a successful render. Non-VIP users get a fresh
     * AdRewardCallback, which the gift box and ExchangeDialog also use; for VIP users it stays
     * null. The three ad loads are spread over 0, 1 and 2 seconds.
     */
    private void startAdTasks() {
        if (mOPImageView == null) return;
        if (AppUtils.isVip(getApplicationContext())) {
            return;
        }
        adRewardCallback = new AdRewardCallback();//免费获取
        int percentCur = mOPImageView.getColorPrecent();
        // A picture resumed at 80% or more triggers the completion ad loads at once instead of
        // waiting for the next finished colour.
        if (percentCur >= AD_LOAD_TRIGGER_PERCENT) {
            finishAdLoadTrigger();
        }
        AdManager.loadReward(0, this, "bucket", true);
        mPaintHandler.postDelayed(() -> AdManager.loadReward(0, GameActivity.this, "hint3", true), 1000);
        mPaintHandler.postDelayed(() -> AdManager.loadInterstitial(GameActivity.this, null, "ad_inter_others",
                AdManager.getDefaultPlacement(), true), 2000);
    }

    /**
     * Runs once per screen. The double_claim reward is loaded for every user, VIP included. The
     * interstitial and the no_water reward are loaded only for other users, and each reward only
     * when it is not already loaded.
     */
    private void finishAdLoadTrigger() {
        if (finishAdLoadTrigger) return;
        finishAdLoadTrigger = true;
        if (!AdManager.isRewardLoaded("double_claim"))
            AdManager.loadReward(0, this, "double_claim", true);
        if (AppUtils.isVip(this)) {
            return;
        }
        AdManager.loadInterstitial(this, null, "ad_inter_others",
                AdManager.getDefaultPlacement(), true);
        if (!AdManager.isRewardLoaded("no_water"))
            AdManager.loadReward(0, this, "no_water", true);
    }

    /**
     * Shows the gift box and plays its animation; when the animation ends, hideGiftBox runs, so
     * the box can vanish before WHAT_HINT3_HIDDEN arrives 8 s later.
     */
    private void showGiftBox() {
        mAddHelpLAV.setVisibility(View.VISIBLE);
        mAddHelpLAV.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideGiftBox();
            }
        });
        mAddHelpLAV.playAnimation();
    }

    private void hideGiftBox() {
        // Also removed before the cancel: Lottie reports a cancel as an end too, and the end
        // listener would call this again without end.
        mAddHelpLAV.removeAllAnimatorListeners();
        mAddHelpLAV.cancelAnimation();
        mAddHelpLAV.removeAllAnimatorListeners();
        mAddHelpLAV.setVisibility(View.GONE);
    }

    /**
     * Logs the event with the value "category,itemId", for example "Daily," followed by the item
     * id.
     */
    private void logEvent(String event) {
        AnalyticsLogger.logEventValue(getApplicationContext(), event, mItemCategory + "," + mItemId);
    }

    /**
     * Wires the bucket and hint buttons once the intro is over. Both follow one rule. With stock
     * left or a VIP account, the button acts and lowers its count by one. With none left, it opens
     * ExchangeDialog with true for hints and false for buckets. If no colour is picked and
     * automatic colour switching is off (it defaults to on), the button only shows the pick-colour
     * bubble and spends nothing.
     */
    private void initGameTipsJob() {
        new ClickBinder().bind(flBucket, new ClickBinder.ClickCallback() {
            @Override
            public void onPicked() {
                int countHint = UserAssetsBox.getUserAssets().getBucket();
                if (countHint > 0 || AppUtils.isVip(getApplicationContext())) {
                    if (mOPImageView != null) {
                        if (!mOPImageView.hasPickColor() && !PreferenceUtils.getBoolean(getApplicationContext(),
                                "p_auto_switch_color", true)) {
                            //提示需要选中一个颜色
                            showPickColorBubble();
                            return;
                        }
                        mOPImageView.drawColor();
                        AnalyticsLogger.logEvent(getApplicationContext(), "brush_use");
                        UserAssetsBox.updateBucket(-1);
                        // The label is read back from the store after the decrement, so it shows
                        // the new total.
                        tvBucketLabel.setText(AppUtils.getBucketLabel(getApplicationContext()));
                    }

                } else {
                    showExchange(false);
                }
            }
        });

        new ClickBinder().bind(flFindMask, new ClickBinder.ClickCallback() {
            @Override
            public void onPicked() {
                int countHint = UserAssetsBox.getUserAssets().getHint();
                if (countHint > 0 || AppUtils.isVip(getApplicationContext())) {
                    if (!mOPImageView.hasPickColor() && !PreferenceUtils.getBoolean(getApplicationContext(),
                            "p_auto_switch_color", true)) {
                        //提示需要选中一个颜色
                        showPickColorBubble();
                        return;
                    }
                    // findMsk asks the painting view to reveal a region for the picked colour; the
                    // count and its label are updated afterwards.
                    findMsk();
                    addHelpCount(-1);
                    AnalyticsLogger.logEvent(getApplicationContext(), "hint_use");
                } else {
                    showExchange(true);
                }

            }
        });
    }

    /**
     * Shows a bubble with a downward arrow 20 dp from its edge. It is placed at half the anchor's
     * window x and one anchor height above the anchor's top: an anchor at (200, 1500) that is 60
     * px high puts the popup at (100, 1440). Nothing happens if the layout has no colorTipsAnchor.
     */
    private void showPickColorBubble() {
        View anchor = findViewById(R.id.colorTipsAnchor);
        if (anchor == null) return;
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.layout_color_tips, null);
        TextView tvTips = bubbleLayout.findViewById(R.id.tvTips);
        tvTips.setText(getString(R.string.text_pick_color));
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(bubbleLayout);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_shop_price));

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        float arrowPosition = AnalyticsLogger.dp2px(getApplicationContext(), 20);
        bubbleLayout.setArrowPosition(arrowPosition);
        bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] / 2, location[1] - anchor.getHeight());
    }

    /**
     * Looks up the views and shows the loading overlay right away. The palette list is pinned to
     * the bottom with an 80 dp margin, or 95 dp on tablets.
     */
    private void findViews() {

        mPaintLoadingFL = findViewById(R.id.flPaintLoading);
        mPaintLoadingFL.setVisibility(View.VISIBLE);
        mProgressBar = findViewById(R.id.loading_progress);
        mOPImageView = findViewById(R.id.id_image_picker);
        mColorPickRV = findViewById(R.id.flColorAdapter);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.BOTTOM;
        frameLayoutParams.setMargins(0, 0, 0, AnalyticsLogger.dp2px(this, AnalyticsLogger.isTablet(this) ? 95 : 80));
        mColorPickRV.setLayoutParams(frameLayoutParams);

        flFindMask = findViewById(R.id.flFindMask);

        mFindMaskTextView = findViewById(R.id.tvFindMaskLabel);
        mResetImageView = findViewById(R.id.imgRefresh);
        flBucket = findViewById(R.id.flBucket);
        tvBucketLabel = findViewById(R.id.tvBucketLabel);
        mAddHelpLAV = findViewById(R.id.findHelpLAV);
        btnBack = findViewById(R.id.btnBack);
        tvLoadingPer = findViewById(R.id.tvLoadingPer);
        tvLoadingTips = findViewById(R.id.tvLoadingTips);
        mProgressReward = findViewById(R.id.progress_reward);
        // The shop button is wired here, before loading ends; the hint and bucket buttons wait for
        // initAfterAnimEndJob.
        findViewById(R.id.flAdShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopDialog();
            }
        });

    }

    /**
     * Set when the gift box came due while the screen was hidden; onResume then reschedules it 2 s
     * later for non-VIP users.
     */
    private boolean isMissShowGiftBox = false;

    /**
     * Copies streamSource into mFilePath/data.zip on a SafeThread and reports through
     * mPaintHandler. fileSize must be the exact byte length, because the percentages divide by it
     * and completion is sent only when the byte count matches it.
     */
    public final void writeStreamFile(final InputStream streamSource, final long fileSize, final PaintCallback paintCallback) {
        mSafeThread = new SafeThread(new Runnable() {
            @Override
            public void run() {
                OutputStream os = null;
                try {
                    byte[] buffer = new byte[4090];
                    File file = new File(mFilePath, "data.zip");
                    file.deleteOnExit();
                    os = new FileOutputStream(file);
                    int len;
                    long count = 0;

                    int lastProgress = 0;
                    while ((len = streamSource.read(buffer)) != -1) {
                        // Stops copying once onDestroy has set mIsDestroy; no completion is posted
                        // in that case.
                        if (mIsDestroy) break;
                        os.write(buffer, 0, len);
                        count += len;

                        // Example: 300 KB copied of 1,200 KB gives 25.
                        int curProgress = (int) ((count * 1.0f / fileSize) * 100);
                        // Up to 10% the fake progress started in initUILogic, which counts from 1
                        // to 9, stays on screen.
                        if (curProgress <= 10)
                            continue;
                        // A message is sent only when the whole percentage changes, and any queued
                        // fake tick is dropped first so the bar cannot jump back.
                        if (lastProgress != curProgress) {
                            {
                                if (mPaintHandler.hasMessages(WHAT_DOWNLOAD_FAKE_PROGRESS)) {
                                    mPaintHandler.removeMessages(WHAT_DOWNLOAD_FAKE_PROGRESS);
                                }
                                Message msg = Message.obtain();
                                msg.what = WHAT_DOWNLOAD_PROGRESS;
                                msg.arg1 = curProgress;
                                // 100 is held back as 99; only a finished render shows 100.
                                if (curProgress == 100) msg.arg1 = curProgress - 1;
                                mPaintHandler.sendMessage(msg);
                            }
                        }
                        lastProgress = curProgress;
                    }
                    // Completion is posted only when the bytes copied equal fileSize and the
                    // screen is still alive.
                    if (fileSize == count && !mIsDestroy) {
                        Message msg = Message.obtain();
                        msg.what = WHAT_DOWNLOAD_COMPLETED;
                        mPaintHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any read or write error becomes WHAT_DOWNLOAD_FAIL, which shows the message
                    // and closes the screen.
                    Message failMsg = Message.obtain();
                    failMsg.what = WHAT_DOWNLOAD_FAIL;
                    failMsg.obj = getString(R.string.text_download_failed);
                    mPaintHandler.sendMessage(failMsg);

                } finally {
                    // Both streams are closed here whatever happened; this thread owns the source
                    // stream passed in.
                    try {
                        if (streamSource != null) streamSource.close();
                        if (os != null) {
                            os.flush();
                            os.close();
                        }

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        mSafeThread.start();
    }


    /**
     * Unpacks data.zip when isUnZip is set, then loads one picture. 1.data is a JSON array of
     * colour hex strings that fills ColorRegistry and the palette adapter. 2.data is decrypted and
     * handed to the painting view with the saved filled ids and pick colour. A null decrypt result
     * and a render reporting -1 both call this again with the same isUnZip, bounded by
     * mReInitPaintDrawableRetryCount.
     */
    private void loadPaintDataFile(boolean isUnZip) {
        mReInitPaintDrawableRetryCount += 1;
        // Unzip, decrypt and render retries share this limit: calls 1 to 5 proceed and call 6
        // fails.
        if (mReInitPaintDrawableRetryCount > 5) {
            mPaintHandler.sendEmptyMessage(WHAT_DOWNLOAD_DECRYPT_FAIL);
            return;
        }

        if (isUnZip) {
            String packPath = new File(mFilePath, "data.zip").getPath();
            boolean unzipSuccess = true;
            ZipInputStream zis = null;
            FileOutputStream fos = null;
            try {
                File targetDir = new File(mFilePath);
                if (!targetDir.exists()) targetDir.mkdirs();
                zis = new ZipInputStream(new FileInputStream(packPath));
                ZipEntry entry = zis.getNextEntry();
                byte[] buffer = new byte[1048576];
                // Entries are flattened: "a/b/1.data" is written as mFilePath/1.data, and
                // directory entries are skipped.
                for (; entry != null; entry = zis.getNextEntry()) {
                    if (entry.isDirectory()) continue;
                    String entryName = entry.getName();
                    String fileName = entryName.substring(entryName.lastIndexOf("/") + 1);
                    File outFile = new File(mFilePath + File.separator + fileName);
                    // createNewFile leaves an existing file as it is, and FileOutputStream then
                    // overwrites it from the start.
                    outFile.createNewFile();
                    fos = new FileOutputStream(outFile);
                    int len;
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                }
                zis.close();
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsLogger.logEventValue(this, "play_fail_unzip", e.getMessage() + ":" + AnalyticsLogger.stackTraceOf(e));
                unzipSuccess = false;
            } finally {
                try {
                    if (zis != null) zis.close();
                    if (fos != null) fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // A failed unzip goes to GameHandler, which runs loadPaintData again until the retry
            // count reaches 5 and then closes the screen.
            if (!unzipSuccess) {
                mPaintHandler.sendEmptyMessage(WHAT_DOWNLOAD_UNZIP_FAIL);
                return;
            }
        }
        // Both files sit in the item folder: 1.data holds the colour list and 2.data the encrypted
        // drawing.
        String colorsPath = "" + mFilePath + File.separator + "1.data";
        String svgPath = "" + mFilePath + File.separator + "2.data";

        // The screen may have been destroyed while the copy or unzip ran; it then logs and closes
        // instead of touching views that are already null.
        if (mIsDestroy || mOPImageView == null) {
            AnalyticsLogger.logEventValue(getApplicationContext(), "unexpected", "loadPaintDataFile:mOPImageView is NULL.");
            finishEx();
            return;
        }

        // A null stream means decryption failed; with isUnZip true, the retry runs the unzip again
        // as well.
        ByteArrayInputStream is = AssetReader.decryptToStream(svgPath);
        if (is == null) {
            loadPaintDataFile(isUnZip);
            return;
        }

        //执行颜色板初始化逻辑
        ColorRegistry registry = ColorRegistry.getInstance();
        String colorsJson = AssetReader.readString(colorsPath);
        // Both palette lists are cleared first because ColorRegistry is a shared singleton that
        // may still hold another picture's colours.
        registry.colors.clear();
        registry.allColors.clear();
        try {
            JSONArray colorArray = new JSONArray(colorsJson);
            for (int i = 0; i < colorArray.length(); i++) {
                ColoringData.ColorItem colorData = new ColoringData.ColorItem();
                // Indexes start at 1, and each colour is stored in lowercase with a leading #, so
                // "FFAA00" becomes "#ffaa00".
                colorData.index = i + 1;
                colorData.selected = false;
                colorData.color = "#" + colorArray.optString(i).toLowerCase();
                registry.colors.add(colorData);
                registry.allColors.add(colorData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps a colour already chosen on this screen. Otherwise it takes the first colour not
        // marked filled, or an empty string when there is none.
        if (mCurPickColor == null || mCurPickColor.equalsIgnoreCase("")) {
            String defaultPickColor = "";

            ColorRegistry colorRegistry = ColorRegistry.getInstance();
            for (int i = 0; i < colorRegistry.colors.size(); i++) {
                if (colorRegistry.colors.get(i).filled) continue;
                defaultPickColor = colorRegistry.colors.get(i).color;
                break;
            }

            mCurPickColor = defaultPickColor;
        }
        // The adapter gets the registry's list itself, so the later notifyDataSetChanged shows
        // whatever that list holds by then.
        mColorPickAdapter.initColorList(ColorRegistry.getInstance().colors);
        String filledIds;
        String pickColor;
        String allSortColor;
        // Saved progress restores the filled regions, the picked color and the color order; a new
        // picture, or a field never saved, starts with an empty string.
        PaintingStatusItem paintingStatusItem = OilPaintDBHelper.queryPaintingItem(mItemId);
        if (paintingStatusItem != null) {
            filledIds = paintingStatusItem.getFilledIds() == null ? "" : paintingStatusItem.getFilledIds();
            pickColor = paintingStatusItem.getPickColor() == null ? "" : paintingStatusItem.getPickColor();

            allSortColor = paintingStatusItem.getAllSortColor() == null ? "" : paintingStatusItem.getAllSortColor();
        } else {
            filledIds = "";
            pickColor = "";
            allSortColor = "";
        }

        // The callback reports -1 to retry, -2 to close, and any other value as a finished render.
        mOPImageView.setInputStream(is, false, filledIds, pickColor, (progress, message) -> {
            if (mIsDestroy || mOPImageView == null) return;
            if (progress == -1) {//读取数据异常，可通过数据初始化时判断是否需要进行重试
                AnalyticsLogger.logEventValue(getApplicationContext(), "unexpected", "setInputStream retry:"
                        + mReInitPaintDrawableRetryCount);
                loadPaintDataFile(isUnZip);
                return;
            }

            if (progress == -2) {
                finishEx();
                return;
            }
            // The finished render replaces any pending fake tick and shows 100%.
            if (mPaintHandler.hasMessages(WHAT_DOWNLOAD_FAKE_PROGRESS)) {
                mPaintHandler.removeMessages(WHAT_DOWNLOAD_FAKE_PROGRESS);
            }

            {
                Message msg = Message.obtain();
                msg.what = WHAT_DOWNLOAD_PROGRESS;
                msg.arg1 = 100;
                mPaintHandler.sendMessage(msg);
            }

            {

                mIsSvgRenderSuccess = true;
                // The decrypted cache for this folder is cleared once the view holds the picture.
                AssetReader.clearCache(mFilePath);
                mColorPickAdapter.notifyDataSetChanged();
                mOPImageView.setAllSortColors(allSortColor);
                mOPImageView.switchPickColor(mCurPickColor);//初始化默认选取色
                initProgressBar();
                mColorPickAdapter.pickColor(mCurPickColor);
                // WHAT_SVG_DATA_SUCCESS logs the load. WHAT_LOADING_COMPLETED, 200 ms later, hides
                // the overlay and starts the after-intro work, and non-VIP users get
                // WHAT_START_AD_JOB 100 ms after that.
                mPaintHandler.sendEmptyMessage(WHAT_SVG_DATA_SUCCESS);
                mPaintHandler.sendEmptyMessageDelayed(WHAT_LOADING_COMPLETED, 200);//完成进场动画播放
                if (!AppUtils.isVip(getApplicationContext())) {
                    mPaintHandler.sendEmptyMessageDelayed(WHAT_START_AD_JOB, 300);
                }
            }
        });
    }


    /**
     * Sets the completion bar to painted regions out of all regions and hooks the view's progress
     * listener. The reward icon shows while less than half is painted. The first fill that reaches
     * half hides it and opens the progress reward: 99 of 200 plus a 2-region fill gives 101/200 =
     * 0.505. Because the icon is then hidden, the reward fires once per screen, and never for a
     * picture resumed at half or more.
     */
    private void initProgressBar() {
        // On large screens the bar and the reset button are raised to 160 dp and 170 dp from the
        // bottom.
        if (AppFlags.isLargeScreen) {
            RelativeLayout finishProgressLayout = findViewById(R.id.flFinishProgress);
            ImageView resetView = findViewById(R.id.imgRefresh);
            FrameLayout.LayoutParams finishProgressParams = (FrameLayout.LayoutParams) finishProgressLayout.getLayoutParams();
            finishProgressParams.setMargins(0, 0, 0, AnalyticsLogger.dp2px(this, 160));
            FrameLayout.LayoutParams resetParams = (FrameLayout.LayoutParams) resetView.getLayoutParams();
            resetParams.setMargins(0, 0, 0, AnalyticsLogger.dp2px(this, 170));
        }
        mFinishProgress = findViewById(R.id.finishProgress);
        mFinishProgress.setVisibility(View.VISIBLE);

        // If the picture has no regions, pathCount is 0 and the ratio is NaN (or infinite when
        // paintedCount > 0), which only affects the first visibility choice.
        final int pathCount = mOPImageView.getAllPathCount();
        int paintedCount = mOPImageView.getPaintedPathCount();
        if (((double) paintedCount / pathCount) >= 0.5) {
            mProgressReward.setVisibility(View.INVISIBLE);
        } else {
            mProgressReward.setVisibility(View.VISIBLE);
        }
        // The maximum is the total region count, so the bar fills exactly when every region is
        // painted.
        mFinishProgress.setMax(pathCount);
        mFinishProgress.setProgress(paintedCount);
        mOPImageView.setPaintProgressListener(new PaintProgressListener() {
            @Override
            public void onPaintProgress(int progress) {
                // The listener receives the number of regions just filled, not a running total, so
                // it is added to the bar's current value.
                int animValue = (mFinishProgress.getProgress() + progress);
                mFinishProgress.setProgress(animValue);
                if (((double) animValue / pathCount) >= 0.5 && mProgressReward.getVisibility() == View.VISIBLE) {
                    mProgressReward.setVisibility(View.INVISIBLE);
                    getProgressReward();
                    AnalyticsLogger.logEventValue(getApplicationContext(), "progress_reward", mItemId);
                }
            }
        });
    }

    /**
     * Creates the exit dialog, fills the hint and bucket labels, and starts the fake progress at
     * 1%, which GameHandler then advances every 100 ms up to 9%. It also picks this visit's
     * loading tip and prepares the list of milestones to log.
     */
    private void initUILogic() {
        mExitDialog = new ExitDialog(this);
        mFindMaskTextView.setText(AppUtils.getHintLabel(getApplicationContext()));
        tvBucketLabel.setText(AppUtils.getBucketLabel(getApplicationContext()));
        {
            Message msg = Message.obtain();
            msg.what = WHAT_DOWNLOAD_FAKE_PROGRESS;
            msg.arg1 = 1;
            mPaintHandler.sendMessage(msg);
        }
        tipsText.put(0, R.string.loading_tips1);
        tipsText.put(1, R.string.loading_tips2);

        tipsDrawable.put(0, R.drawable.shape_svg_loading_tips_bg);
        tipsDrawable.put(1, R.drawable.shape_svg_paint_game_tips_bg);
        // A stored 0 shows loading_tips1 and saves 1, so the next visit shows loading_tips2, and
        // so on in turn.
        int nextTipsPosition = PreferenceUtils.getInt(this, 0, "sp:loading:tips");
        PreferenceUtils.putInt(this, nextTipsPosition == 0 ? 1 : 0, "sp:loading:tips");
        tvLoadingTips.setText(tipsText.get(nextTipsPosition));
        tvLoadingTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, tipsDrawable.get(nextTipsPosition));

        mPaintingDots.add("pic_painting_10");
        mPaintingDots.add("pic_painting_20");
        mPaintingDots.add("pic_painting_40");
        mPaintingDots.add("pic_painting_60");
        mPaintingDots.add("pic_painting_80");
    }

    /**
     * The back and reset buttons go through ClickBinder; the gift box uses this activity's
     * onClick.
     */
    private void bindListeners() {
        mAddHelpLAV.setOnClickListener(this);
        new ClickBinder().bind(btnBack, () -> showExitDialog());
        new ClickBinder().bind(mResetImageView, () -> resetPosition());
        // Returning true consumes every touch on the loading bar, so touches stop there.
        mProgressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Runs from WHAT_LOADING_COMPLETED once the overlay is gone. It marks the tutorial as seen,
     * wires the hint and bucket buttons and loads a banner. It then reloads the banner every 30 s,
     * starting 100 ms later, through ScheduledLayoutTask.
     */
    private void initAfterAnimEndJob() {
        /*******
         * 动画执行完成，进入后续UI初始化逻辑
         */
        showTutorial();
        initGameTipsJob();
        LinearLayout bannerAdContainer = findViewById(R.id.bannerAdContainer);
        AdManager.loadBannerAd(this, bannerAdContainer);
        // The Timer is cancelled in onDestroy.
        timer.schedule(new ScheduledLayoutTask(this, bannerAdContainer), 100, 30000);
    }


    /**
     * One Timer per screen; onDestroy cancels it, and a cancelled Timer accepts no new tasks.
     */
    Timer timer = new Timer();

    /**
     * Only records that the tutorial was seen; nothing is shown.
     */
    private void showTutorial() {
        PreferenceUtils.putBoolean(this, "sp:tutorial:play", true);
    }

    /**
     * Gives every palette item the same pixel offsets. The keys are top_decoration,
     * left_decoration, right_decoration and bottom_decoration, and a missing key leaves that side
     * untouched.
     */
    public static final class DecorationItemDecoration extends RecyclerView.ItemDecoration {
        public final HashMap<String, Integer> decorations;

        public DecorationItemDecoration(HashMap<String, Integer> decorations) {
            this.decorations = decorations;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (decorations.get("top_decoration") != null) {
                outRect.top = decorations.get("top_decoration");
            }
            if (decorations.get("left_decoration") != null) {
                outRect.left = decorations.get("left_decoration");
            }
            if (decorations.get("right_decoration") != null) {
                outRect.right = decorations.get("right_decoration");
            }
            if (decorations.get("bottom_decoration") != null) {
                outRect.bottom = decorations.get("bottom_decoration");
            }
        }
    }


    /**
     * Plays the "+N" animation for a reward and credits it. Type 1 adds hints and type 2 adds
     * buckets; nums is the amount and also chooses the badge image. The work runs 50 ms later in
     * PropsAnimationRunnable, and the amount is credited when the animation ends.
     */
    public void addPropsAnimation(int type, int nums) {
        LottieAnimationView propView = new LottieAnimationView(this);
        // Loaded at once (setAnimation loads on another thread): the runnable 50 ms later needs
        // the composition, and without it the props are not credited.
        propView.setComposition(LottieCompositionFactory.fromAssetSync(this, "n.json").getValue());
        propView.setImageAssetsFolder("images");
        propView.setRepeatCount(0);
        new Handler().postDelayed(new PropsAnimationRunnable(this, nums, propView, type), 50);
    }

    /** The back button's action (BackClickCallback). */
    static void invokeExitDialog(GameActivity activity) {
        activity.showExitDialog();
    }

    /** The reset button's action (ResetClickCallback). */
    static void invokeResetPosition(GameActivity activity) {
        activity.resetPosition();
    }

    private void resetPosition() {
        mOPImageView.resetPosition();
    }

    private void findMsk() {
        mOPImageView.findMsk();
    }

    /**
     * Changes the stored hint count by num (for example -1 after using a hint) and refreshes the
     * label from the store.
     */
    private void addHelpCount(int num) {
        UserAssetsBox.updateHint(num);
        mFindMaskTextView.setText(AppUtils.getHintLabel(getApplicationContext()));
    }

    /**
     * Back always goes through the exit dialog, so the progress save runs on the way out.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private ExitDialog mExitDialog;

    /**
     * The gift box is hidden and made unclickable while the hint3 ad plays, and mPauseHandMessage
     * halts the show and hide cycle; AdRewardCallback restarts it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.findHelpLAV) {
            mAddHelpLAV.setClickable(false);
            hideGiftBox();
            mPauseHandMessage = true;
            AdManager.showRewardedAd(this, adRewardCallback, "hint3");
        }
    }

    /**
     * mExitDialog is null if onCreate failed before initUILogic, or after gcVariables; the screen
     * then just closes. "Stay" does nothing and "leave" goes through exitGamePlayUI.
     */
    private void showExitDialog() {
        if (mExitDialog == null) {
            finishEx();
            return;
        }
        mExitDialog.listener = new ExitListener() {
            @Override
            public void stay() {

            }

            @Override
            public void leave() {
                exitGamePlayUI();
            }
        };
        mExitDialog.show();
    }

    /**
     * When exit ads are enabled and allowed, leaving waits for the interstitial: only result 1
     * goes on, with code 1101, and any other result keeps the screen open. Otherwise it leaves at
     * once with code 1100. In both cases WHAT_EXIT sets that code as the activity result and saves
     * progress.
     */
    public final void exitGamePlayUI() {
        if (AppConfig.getIns().getExit() != AppConfig.AD_STATUS_CLOSE && AdManager.canShowAd(getApplicationContext(), "exit")) {
            AdManager.showInterstitial(this, "exit", new AdManager.AdResultListener() {
                @Override
                public void onResult(int resultCode) {
                    if (resultCode != 1) return;
                    AnalyticsLogger.logEvent(GameActivity.this, "ad_interstitial_exit");
                    Message msg = Message.obtain();
                    msg.arg1 = 1101;
                    msg.what = WHAT_EXIT;
                    GameActivity.this.mPaintHandler.sendMessage(msg);
                }
            });
        } else {
            Message msg = Message.obtain();
            msg.arg1 = 1100;
            msg.what = WHAT_EXIT;
            mPaintHandler.sendMessage(msg);
        }

    }

    private void finishEx() {
        finish();
    }

    /**
     * Interrupts the asset copy thread and releases ResourceManager; the copy loop itself also
     * stops on mIsDestroy, which onDestroy sets before calling this.
     */
    private void recycleThread() {
        if (mSafeThread != null) {
            mSafeThread.interrupt();
            mSafeThread = null;
        }
        ResourceManager.getInstance().release();
    }

    /**
     * Called from onDestroy. The handler queue is cleared first so that delayed messages cannot
     * run against the views set to null below.
     */
    private void gcVariables() {
        if (mPaintHandler != null) {
            mPaintHandler.removeCallbacksAndMessages(null);
            mPaintHandler = null;
        }
        if (mOPImageView != null) {
            mOPImageView.recycleDrawableLayer();
            mOPImageView.setImageDrawable(null);
            mOPImageView.clear();
            mOPImageView = null;
        }
        if (mAddHelpLAV != null) {
            mAddHelpLAV.setImageDrawable(null);
            mAddHelpLAV = null;
        }
        if (mColorPickRV != null) {
            mColorPickRV.setLayoutManager(null);
            mColorPickRV.setAdapter(null);
            mColorPickRV.removeAllViews();
            mColorPickRV = null;
        }
        if (mColorPickAdapter != null) {
            mColorPickAdapter.clear();
            mColorPickAdapter = null;
        }
        mExitDialog = null;
        if (mFindMaskTextView != null) {
            mFindMaskTextView = null;
        }
        if (mFinishProgress != null) {
            mFinishProgress = null;
        }
        if (mPaintLoadingFL != null) {
            mPaintLoadingFL.removeAllViews();
            mPaintLoadingFL = null;
        }
        if (mProgressBar != null) {
            mProgressBar = null;
        }
        if (mResetImageView != null) {
            mResetImageView = null;
        }
        if (tvLoadingTips != null) tvLoadingTips = null;
        if (tvBucketLabel != null) tvBucketLabel = null;
        if (tvLoadingPer != null) tvLoadingPer = null;
        if (flFindMask != null) flFindMask = null;
        if (flBucket != null) flBucket = null;
        if (btnBack != null) btnBack = null;
        if (tipsDrawable != null) tipsDrawable = null;
        if (tipsText != null) tipsText = null;
        if (mCurPickColor != null) mCurPickColor = null;
        if (mFilePath != null) mFilePath = null;
        if (mItemCategory != null) mItemCategory = null;
        if (mItemId != null) mItemId = null;
        if (adRewardCallback != null) adRewardCallback = null;
        mGameBG = null;
        if (mPaintingDots != null) mPaintingDots.clear();
    }

    private void doReloadReward(String adScene) {
    }

    /**
     * A result of -1 means the dialog gave nothing. Otherwise 3 hints are credited, or 6 when the
     * watermark-removal flag comes back true.
     */
    private void getProgressReward() {
        HintDialog rewardDialog = new HintDialog(this);
        rewardDialog.rewardListener = (rewardType, isRemoveWaterMark) -> {
            if (rewardType == -1) return;
            addPropsAnimation(1, isRemoveWaterMark ? 6 : 3);
        };
        rewardDialog.show();
    }

    /**
     * isHint chooses hint or bucket exchange, and the shared adRewardCallback credits any reward.
     * Errors while building or showing the dialog are only printed.
     */
    private void showExchange(boolean isHint) {
        try {
            ExchangeDialog exchangeDialog = new ExchangeDialog(this, isHint, adRewardCallback);
            exchangeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A purchase (result 1) marks refresh ids 1 and 2 in UIRefreshContainer and updates this
     * screen's hint and bucket labels.
     */
    private void openShopDialog() {
        AnalyticsLogger.logEvent(this, "shop_open_from_game");
        ShopDialog shopDialog = new ShopDialog(this);
        shopDialog.setCancelable(true);
        shopDialog.purchaseListener = new ShopDialog.OnResultListener() {
            @Override
            public void onResult(int resultCode, String message) {
                if (resultCode == 1) {
                    UIRefreshContainer.get().addUI(1);
                    UIRefreshContainer.get().addUI(2);
                    setAssetLabel();
                }
            }
        };
        shopDialog.show();
    }

    private void setAssetLabel() {
        tvBucketLabel.setText(AppUtils.getBucketLabel(getApplicationContext()));
        mFindMaskTextView.setText(AppUtils.getHintLabel(getApplicationContext()));
    }

    /**
     * Receives only the failure of the RequestClientFactory fetch. It ignores the failure after
     * onDestroy; otherwise it posts WHAT_DOWNLOAD_FAIL so that onFailed runs on the main thread.
     */
    public final class DownloadCallback implements RequestClientFactory.DownloadCallback {
        public final PaintCallback activity;
        public final GameActivity outer = GameActivity.this;

        public DownloadCallback(GameActivity activity1) {
            activity = activity1;
        }

        @Override
        public void onDownloadFailed() {
            GameActivity mCtx = ((GameActivity) activity);
            if (mCtx.mIsDestroy || mCtx.mOPImageView == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = WHAT_DOWNLOAD_FAIL;
            msg.obj = mCtx.getString(R.string.text_download_failed);
            mCtx.mPaintHandler.sendMessage(msg);
        }
    }

    /**
     * Shows a whole percentage on the bar and the label, for example "42 % "; fake ticks, copy
     * progress and the final 100 all come through here.
     */
    @Override
    public void onProgress(final int progress) {
        if (mIsDestroy) return;
        mProgressBar.setProgress(progress);
        tvLoadingPer.setText(progress + " % ");
    }

    /**
     * Reached through WHAT_DOWNLOAD_COMPLETED when the copy finishes, so it always unzips before
     * loading.
     */
    @Override
    public void onFinished() {
        if (mIsDestroy || mOPImageView == null) {
            AnalyticsLogger.logEventValue(getApplicationContext(), "unexpected", "onFinished:mOPImageView is NULL.");
            return;
        }
        loadPaintDataFile(true);
    }

    /**
     * Logs the item and the message, shows the message and closes the screen.
     */
    @Override
    public void onFailed(String msg) {
        AnalyticsLogger.logEventDetail(this,"play_fail_download",mItemId,msg);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        finishEx();
    }

    /**
     * Runs after each colour is removed from the palette. When no colour is left, it vibrates for
     * 400 ms, stores the picture as completed at 100%, and starts the save that ends at the finish
     * screen.
     */
    private void checkIsPaintFinished() {
        int count = mOPImageView.getColorsNotPaint();
        if (count <= 0) {//填充完毕
            Vibration.vibrate(this, 4 * 100);
            OilPaintDBHelper.updatePaintingItem("completed", mItemId,
                    mOPImageView.getFilledIds(), mOPImageView.getPickColor(), mOPImageView.getAllSortColor(), 100);
            savePaintPicture(false, true);
        }

        int colorPer = mOPImageView.getColorPrecent();
        if (colorPer >= AD_LOAD_TRIGGER_PERCENT) {
            finishAdLoadTrigger();
        }
        // A milestone is logged only if a check lands inside its band, and at most one per call:
        // going from 15% straight to 45% logs the 40% event and skips the 20% one.
        if (colorPer >= 10 && colorPer < 20 && mPaintingDots.contains("pic_painting_10")) {
            logEvent("pic_painting_10");//10%
            mPaintingDots.remove("pic_painting_10");
        } else if (colorPer >= 20 && colorPer < 40 && mPaintingDots.contains("pic_painting_20")) {
            logEvent("pic_painting_20");//20%
            mPaintingDots.remove("pic_painting_20");
        } else if (colorPer >= 40 && colorPer < 60 && mPaintingDots.contains("pic_painting_40")) {
            logEvent("pic_painting_40");//40%
            mPaintingDots.remove("pic_painting_40");
        } else if (colorPer >= 60 && colorPer < 80 && mPaintingDots.contains("pic_painting_60")) {
            logEvent("pic_painting_60");//60%
            mPaintingDots.remove("pic_painting_60");
        } else if (colorPer >= 80 && colorPer < 100 && mPaintingDots.contains("pic_painting_80")) {
            logEvent("pic_painting_80");//80%
            mPaintingDots.remove("pic_painting_80");
        }
    }


    /**
     * Saves progress to the database and refreshes thumbnails. With nothing filled, nothing is
     * saved and a plain exit simply closes the screen; a home-key save keeps it open.
     */
    private void doSaveProgress(boolean isMonitor, boolean isFinish) {
        if (mOPImageView.getFilledIds() == null || mOPImageView.getFilledIds().equalsIgnoreCase("")) {
            if (!isMonitor) finishEx();
            return;
        }
        // The status is "completed" only when the caller says the picture is finished; the stored
        // percentage comes from the view.
        OilPaintDBHelper.updatePaintingItem(isFinish ? "completed" : "inprogress", mItemId,
                mOPImageView.getFilledIds(), mOPImageView.getPickColor(), mOPImageView.getAllSortColor(), mOPImageView.getColorPrecent());
        savePaintPicture(isMonitor, isFinish);
    }

    /**
     * Runs saveFinishedPicture on a one-off single-thread pool that is shut down once the task is
     * in.
     */
    private void savePaintPicture(final boolean isMonitor, final boolean isFinish) {
        ExecutorService pool = Executors.newFixedThreadPool(1);
        pool.submit(new Runnable() {
            @Override
            public void run() {
                saveFinishedPicture(isMonitor, isFinish);
            }
        });
        pool.shutdown();
    }

    /**
     * Runs off the main thread and only posts messages, which the main thread handles in the order
     * sent: the progress dialog, the thumbnail render, then the dialog dismissal and the finish
     * screen. It also marks refresh ids in UIRefreshContainer: 5 for the Daily category, otherwise
     * 1, and then 4 and 3.
     */
    private void saveFinishedPicture(boolean isMonitor, boolean isFinish) {
        try {
            if (isFinish) mPaintHandler.sendEmptyMessage(WHAT_SAVE_PNG_START);
            mPaintHandler.sendEmptyMessage(WHAT_SELECT_NO_EXISTS_COLOR);
            if (isFinish) {
                mPaintHandler.sendEmptyMessage(WHAT_SAVE_PNG_END);
            }
            if ("Daily".equals(mItemCategory)) {
                UIRefreshContainer.get().addUI(5);
            } else {
                UIRefreshContainer.get().addUI(1);
            }
            UIRefreshContainer.get().addUI(4);
            UIRefreshContainer.get().addUI(3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A plain exit with an unfinished picture closes here. A finished picture waits for the
        // finish dialog, and a home-key save leaves the screen open.
        if (!isMonitor && !isFinish) finishEx();
    }

    private HomeWatcherReceiver mHomeWatcherReceiver = null;

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when the user presses home
     * or opens recents. Progress is then saved with isMonitor true, so the screen stays open.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        public HomeWatcherReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                doSaveProgress(true, false);
            }
        }
    }

    private void registerReceiver() {
        try {
            mHomeWatcherReceiver = new HomeWatcherReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mHomeWatcherReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mHomeWatcherReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a CanvasEvent on the main thread. It renders the current drawing at the requested
     * size, saves it to the requested path with or without a watermark, records that path for the
     * item, and asks the media scanner to index the file. Nothing happens once the painting view
     * is gone.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(final CanvasEvent data) {
        {
            if (mOPImageView != null) {
                Context context = getApplicationContext();
                Drawable drawable = mOPImageView.getMyDrawable();
                String path = data.getPath();
                String itemId = data.getItemId();
                int size = data.getSize();
                boolean watermark = data.isWatermark();
                try {
                    Bitmap bitmap = ImageUtils.drawableToBitmap(drawable, size);
                    ImageUtils.saveBitmap(context, bitmap, path, watermark);
                    OilPaintDBHelper.updatePaintingItem(itemId, path);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(path);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    context.sendBroadcast(mediaScanIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
        }

    }

    /**
     * Builds the screen in order: handler and event bus first, then views, the palette adapter and
     * the home receiver, then the item id and folder, and only then loadPaintData, which needs
     * mFilePath and mPaintHandler. Everything is inside one try, so a failure part-way leaves
     * mExitDialog null and back simply closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_game);
            mPaintHandler = new GameHandler();
            EventBusHelper.getDefault().register(this);

            findViews();

            mColorPickAdapter = new ColorPickAdapter(getApplicationContext());
            registerReceiver();
            mEnterTimeStamp = System.currentTimeMillis();
            Intent intent = getIntent();
            if (intent != null) {
                mItemId = intent.getStringExtra("itemId");
                if(intent.hasExtra("g_flag")){
                    mFlagId = intent.getStringExtra("g_flag");
                }else {
                    // Without a g_flag extra, the flag id is derived from the item id.
                    mFlagId = AppFlags.getFlagId(mItemId);
                }
                mItemCategory = AppFlags.getCategory(mItemId);
                // The painting's analytics events name this picture.
                AppFlags.itemGroup = mItemCategory;
                AppFlags.itemId = mItemId;

                if (intent.hasExtra("src") && "src_ad_video".equals(intent.getStringExtra("src"))) {
                    isSrcFromAdVideo = true;
                }

                Object key = PreferenceUtils.get(this, "sp:user:painting", Boolean.FALSE);
                boolean isUserPainting = false;
                if (key instanceof Boolean) isUserPainting = (boolean) key;
                // Each item has its own folder under the app's files dir. It is created here
                // because the copy and the unzip write into it.
                mFilePath = getFilesDir() + File.separator + mItemId;
                File cacheFile = new File(mFilePath);
                if (!cacheFile.exists()) cacheFile.mkdirs();
                loadPaintData();
            }


            mOPImageView.setImageViewScaleListener(new ImageScaleListener());
            mOPImageView.setColorFinishedListener(new ColorCompleteListener() {
                @Override
                public void onColorFinished(String color) {
                    // Only one decoration is kept: the one at index 0 is removed before a new one
                    // is added.
                    if (mColorPickRV.getItemDecorationCount() > 0) {
                        mColorPickRV.removeItemDecorationAt(0);
                    }
                    HashMap<String, Integer> decorations = new HashMap<>();
                    // Sets a 210 px top offset on every palette item while the adapter handles the
                    // finished colour; the pick-finished listener below sets it back to 4.
                    decorations.put("top_decoration", 210);
                    mColorPickRV.addItemDecoration(new DecorationItemDecoration(decorations));
                    mColorPickAdapter.finishedColor(color);
                }

                @Override
                public void onColorsRestored() {
                    // Saved progress is back: colours already done move to the end of the palette
                    // and the first colour left is picked.
                    List<ColoringData.ColorItem> palette = new ArrayList<>();
                    for (ColoringData.ColorItem item : ColorRegistry.getInstance().colors) {
                        item.selected = false;
                        if (!item.filled) palette.add(item);
                    }
                    for (ColoringData.ColorItem item : ColorRegistry.getInstance().colors) {
                        if (item.filled) palette.add(item);
                    }
                    if (palette.isEmpty() || palette.get(0).filled) return;
                    mCurPickColor = mColorPickAdapter.refreashColorList(palette);
                    mOPImageView.switchPickColor(mCurPickColor);
                }
            });
            /*
            切换颜色色板：
            1、首先上次选中色首先切换被点击色彩，选中状态
            2、随后对下次选中色进行滑动拉取操作，滑动到点击位置色板中心位
            3、色板进行一次滚动，滚动距离为两次点击的差值，但需区分方向
            */
            mColorPickAdapter.addColorPickListener((color, pos, swipeColor) -> {
                mCurPickColor = color;
                mOPImageView.switchPickColor(mCurPickColor);
                // A tap more than 6 positions from either visible edge jumps straight there: with
                // 4 to 10 visible, a tap on 20 scrolls directly to 20.
                if ((Math.abs(pos - mFirstColorViewPos) > 6 || Math.abs(pos - mLastColorViewPos) > 6)) {
                    mColorPickRV.scrollToPosition(pos);
                    return;
                }
                // A tap on the last visible item or the one before it scrolls one step past the
                // end: with 0 to 6 visible, tapping 5 or 6 scrolls to 7.
                if (mLastColorViewPos - pos <= 1) {
                    mColorPickRV.smoothScrollToPosition(mLastColorViewPos + 1);
                    return;
                }
                // A tap on the first visible item scrolls back one step, for example from a first
                // item of 4 to 3; at position 0 there is nothing before it, so the list stays.
                if (pos - mFirstColorViewPos < 1) {
                    int movePos = pos - 1;
                    if (movePos < 0) return;
                    mColorPickRV.smoothScrollToPosition(movePos);
                }
            });
            // Called when the adapter has finished with a completed colour. It resets the offset
            // to 4 px, removes the colour for good, and checks for completion and milestones.
            mColorPickAdapter.addColorPickFinishedListener(color -> {
                mColorPickAdapter.notifyDataSetChanged();
                int topDecoration = 4;
                if (mColorPickRV.getItemDecorationCount() > 0) {
                    mColorPickRV.removeItemDecorationAt(0);
                }
                HashMap<String, Integer> decorations = new HashMap<>();
                decorations.put("top_decoration", topDecoration);
                mColorPickRV.addItemDecoration(new DecorationItemDecoration(decorations));
                mColorPickAdapter.realDeletePickColor(color);
                checkIsPaintFinished();
            });
            mColorPickRV.setAdapter(mColorPickAdapter);

            mColorPickRV.setLayoutManager(new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mColorPickRV.setItemAnimator(new FadeItemAnimator());
            // The visible positions are refreshed only when the scroll state changes, for example
            // when a fling settles, and are shared with the adapter.
            mColorPickRV.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) lm;
                        mFirstColorViewPos = llm.findFirstVisibleItemPosition();
                        mLastColorViewPos = llm.findLastVisibleItemPosition();
                        mColorPickAdapter.setFirstLastPosition(mFirstColorViewPos, mLastColorViewPos);
                    }
                }
            });

            mColorPickAdapter.notifyDataSetChanged();
            //绑定UI点击、接口回调
            bindListeners();
            initUILogic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Resumes a gift box that came due while the screen was hidden, 2 s after returning, for
     * non-VIP users only.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            isUIDisplay = true;
            if (!AppUtils.isVip(getApplicationContext()) && isMissShowGiftBox) {
                mPaintHandler.sendEmptyMessageDelayed(WHAT_HINT3_SHOW, 2000);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // While this is false, WHAT_HINT3_SHOW defers the gift box instead of showing it.
        isUIDisplay = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Order matters: event delivery stops first, then mIsDestroy is set so the copy loop and
     * callbacks stop, then the banner timer is cancelled. After that the receiver is unregistered
     * unless goToFinishActivity already did it, the thread is stopped and the fields are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
        mIsDestroy = true;
        timer.cancel();
        try {
            if (mHomeWatcherReceiver != null) {
                unregisterReceiver(mHomeWatcherReceiver);
                mHomeWatcherReceiver = null;
            }
            recycleThread();
            gcVariables();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For request 1, RESULT_OK closes this screen, and a cancel opens CompletedActivity again for
     * the same item and category with the same request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Intent intent = new Intent(this, CompletedActivity.class);
                intent.putExtra("itemId", mItemId);
                intent.putExtra("K_CATEGORY", mItemCategory);
                startActivityForResult(intent, 1);
            }
        }
    }

    public final class ImageScaleListener implements ScaleChangeListener {
        @Override
        public void onScaleChange(final boolean greater) {
        }

        @Override
        public void onTranslateChange(final boolean greater) {
        }
    }

    /**
     * resultCode 2 logs an impression and posts WHAT_RELOAD_REWARD 1 s later. -1 logs a failure
     * and posts it after 500 ms. 1 is a finished ad, which credits only when rewardCount is above
     * 0. For hint3, every outcome except 2 clears mPauseHandMessage and shows the gift box again
     * 20 s later.
     */
    public final class AdRewardCallback implements AdManager.RewardListener {

        @Override
        public void onReward(int resultCode, int rewardCount, String adScene) {
            switch (resultCode) {
                case 2:
                    AnalyticsLogger.logEventValue(getApplicationContext(), "video_impression", adScene);
                    Message msg = Message.obtain();
                    msg.what = WHAT_RELOAD_REWARD;
                    msg.obj = adScene;
                    mPaintHandler.sendMessageDelayed(msg, 1000);
                    break;
                case -1:
                    AnalyticsLogger.logEventValue(getApplicationContext(), "video_fail", "ad can not be show:" + adScene);
                    Message failMsg = Message.obtain();
                    failMsg.what = WHAT_RELOAD_REWARD;
                    failMsg.obj = adScene;
                    mPaintHandler.sendMessageDelayed(failMsg, 500);
                    if (adScene.equals("hint3")) {
                        mPauseHandMessage = false;
                        mPaintHandler.sendEmptyMessageDelayed(WHAT_HINT3_SHOW, GIFT_BOX_REPEAT_DELAY_MS);
                    }
                    break;
                case 1:
                    if (rewardCount > 0) {
                        // bucket gives 1 bucket, hint1 gives 1 hint and hint3 gives 3 hints; other
                        // scenes credit nothing here.
                        switch (adScene) {
                            case "bucket":
                                addPropsAnimation(2, 1);
                                break;
                            case "hint1":
                                addPropsAnimation(1, 1);
                                break;
                            case "hint3":
                                addPropsAnimation(1, 3);
                                mPauseHandMessage = false;
                                mPaintHandler.sendEmptyMessageDelayed(WHAT_HINT3_SHOW, GIFT_BOX_REPEAT_DELAY_MS);
                                break;
                        }
                    } else {
                        AnalyticsLogger.logEventValue(getApplicationContext(), "pic_video_cancel", adScene);
                        if (adScene.equals("hint3")) {
                            mPauseHandMessage = false;
                            mPaintHandler.sendEmptyMessageDelayed(WHAT_HINT3_SHOW, GIFT_BOX_REPEAT_DELAY_MS);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Uses the looper of the thread that creates it, the main thread in onCreate, so every case
     * below may touch views.
     */
    public final class GameHandler extends Handler {
        public GameHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The gift-box cycle. With no hint3 ad ready, the box stays hidden and is checked
                // again in 20 s, and every second miss reloads the ad. While the screen is hidden
                // the cycle stops and leaves isMissShowGiftBox for onResume. Otherwise the box
                // shows for 8 s.
                case WHAT_HINT3_SHOW:

                    if (!AdManager.isRewardLoaded("hint3")) {
                        noAdHint3Count += 1;
                        if (noAdHint3Count >= 2) {
                            AdManager.loadReward(0, GameActivity.this, "hint3", true);
                            noAdHint3Count = 0;
                        }
                        hideGiftBox();
                        mPaintHandler.sendEmptyMessageDelayed(WHAT_HINT3_SHOW, GIFT_BOX_REPEAT_DELAY_MS);
                        return;
                    }

                    if (!GameActivity.this.isUIDisplay) {
                        isMissShowGiftBox = true;
                        return;
                    }
                    showGiftBox();
                    mAddHelpLAV.setClickable(true);
                    mPaintHandler.sendEmptyMessageDelayed(WHAT_HINT3_HIDDEN, 8 * 1000);
                    isMissShowGiftBox = false;
                    break;
                case WHAT_HINT3_HIDDEN:
                    hideGiftBox();
                    // While a gift-box ad is playing, the cycle is left to AdRewardCallback.
                    if (!mPauseHandMessage) {
                        mPaintHandler.sendEmptyMessageDelayed(WHAT_HINT3_SHOW, GIFT_BOX_REPEAT_DELAY_MS);
                    }
                    break;
                case WHAT_PLAY_DOWNLOAD_RES:
                    AnalyticsLogger.logEventValue(getApplicationContext(), "play_download_res", mItemId);
                    break;
                // Fake progress: shows arg1 and posts itself again every 100 ms with arg1 + 1, so
                // 1 to 9 appear over about a second; at 10 it stops.
                case WHAT_DOWNLOAD_FAKE_PROGRESS:
                    onProgress(msg.arg1);
                    int nextProgress = msg.arg1 + 1;
                    if (nextProgress < 10) {
                        Message msgProgress = Message.obtain();
                        msgProgress.what = WHAT_DOWNLOAD_FAKE_PROGRESS;
                        msgProgress.arg1 = nextProgress;
                        mPaintHandler.sendMessageDelayed(msgProgress, 100);
                    } else {
                        mPaintHandler.removeMessages(WHAT_DOWNLOAD_FAKE_PROGRESS);
                    }
                    break;
                case WHAT_DOWNLOAD_PROGRESS:
                    onProgress(msg.arg1);
                    break;
                case WHAT_DOWNLOAD_FAIL:
                    onFailed(String.valueOf(msg.obj));
                    break;
                case WHAT_RELOAD_REWARD:
                    doReloadReward( String.valueOf(msg.obj));
                    break;
                case WHAT_START_AD_JOB:
                    // The first gift box is due 20 s after the ad job starts.
                    mPaintHandler.sendEmptyMessageDelayed(WHAT_HINT3_SHOW, GIFT_BOX_FIRST_DELAY_MS);
                    startAdTasks();
                    break;
                case WHAT_LOADING_COMPLETED:
                    // Hides the loading overlay, stops the loading animation and drops its images
                    // before the after-intro work starts.
                    mPaintLoadingFL.setVisibility(View.GONE);
                    LottieAnimationView catAnim = GameActivity.this.findViewById(R.id.catAnimLAV);
                    if (catAnim != null) {
                        catAnim.cancelAnimation();
                        catAnim.setImageDrawable(null);
                        catAnim.setImageBitmap(null);
                    }
                    initAfterAnimEndJob();
                    break;
                case WHAT_SVG_DATA_SUCCESS:
                    mSvgDisplayTimeStamp = System.currentTimeMillis();
                    OilPaintDBHelper.updatePaintingItem("loaded_data", mItemId, BannerData.Instance().getVersion());
                    // The load time is whole seconds since onCreate, so 3,700 ms is logged as "3".
                    AnalyticsLogger.logEventDetail(getApplicationContext(), "pic_loading_time", mItemId, (System.currentTimeMillis() - mEnterTimeStamp) / 1000 + "");
                    AnalyticsLogger.logEventValue(getApplicationContext(), "pic_loading_success", mItemCategory + "," + mItemId);
                    break;
                case WHAT_DOWNLOAD_COMPLETED:
                    onFinished();
                    break;
                // A decrypt failure clears the cache and closes at once. An unzip failure runs
                // loadPaintData again until the retry count reaches 5, which allows at most five
                // unzip attempts.
                case WHAT_DOWNLOAD_UNZIP_FAIL:
                case WHAT_DOWNLOAD_DECRYPT_FAIL:
                    if (msg.what == WHAT_DOWNLOAD_DECRYPT_FAIL) {
                        AnalyticsLogger.logEventValue(getApplicationContext(), "play_fail_render", "retry max:" + mReInitPaintDrawableRetryCount);
                        Toast.makeText(GameActivity.this, R.string.text_decrypt_failed2, Toast.LENGTH_SHORT).show();
                        AssetReader.clearCache(mFilePath);
                        finishEx();
                        return;
                    }
                    if (mReInitPaintDrawableRetryCount >= 5) {
                        Toast.makeText(GameActivity.this, R.string.text_decrypt_failed, Toast.LENGTH_SHORT).show();
                        finishEx();
                    } else {
                        loadPaintData();
                    }
                    break;
                case WHAT_SAVE_PNG_START:
                    // The progress dialog is created once and reused for later saves.
                    if (progress == null) {
                        progress = new ProgressDialog(GameActivity.this);
                    }
                    progress.show();
                    break;
                case WHAT_SAVE_PNG_END:
                    if (progress != null && progress.isShowing())
                        progress.dismiss();
                    GameActivity.this.goToFinishActivity();
                    break;
                // arg1, which is 1100 or 1101 from exitGamePlayUI, becomes the result code.
                // Progress is saved only after a successful render, and counts as completed when
                // the view reports 100%; otherwise the screen just closes.
                case WHAT_EXIT: {
                    Intent intent = new Intent();
                    setResult(msg.arg1, intent);
                    AnalyticsLogger.logEvent(getApplicationContext(), "exit_confirm");
                    if (mIsSvgRenderSuccess) {
                        if (mOPImageView != null) {
                            int colorPer = mOPImageView.getColorPrecent();
                            doSaveProgress(false, colorPer == 100);
                        } else {
                            doSaveProgress(false, false);
                        }
                    } else {
                        finishEx();
                    }
                    break;
                }case WHAT_SELECT_NO_EXISTS_COLOR: {
                    //随机生成颜色值，而颜色值不在当前svg的颜色列表中
                    String hexColor = null;
                    String curPickColor = mOPImageView.getPickColor();

                    //仅生成6位颜色值
                    String content = AssetReader.readString(GameActivity.this.getApplicationContext().getFilesDir() + File.separator + mItemId + File.separator + "1.data");

                    while (true) {
                        // (random × 9 + 1) × 100000 lies between 100000 and 999999, so 0.5 gives
                        // 550000; a number that appears in the colour file text is drawn again.
                        int number = (int) ((Math.random() * 9 + 1) * 100000);
                        String pickHex = number + "";
                        if (!content.contains(pickHex)) {
                            hexColor = "#" + pickHex;
                            break;
                        }
                    }
                    // The thumbnail is drawn with a pick colour that matches no palette entry, and
                    // the previous pick is restored afterwards.
                    mOPImageView.switchPickColor(hexColor);//选中需涂抹色
                    // The thumbnail width is the screen width less 6 dp, and it is written as a
                    // JPEG at quality 100 to the item's PNG file path.
                    int size = AppUtils.getScreenWidth(GameActivity.this) - AppUtils.dp2px(GameActivity.this, 6);
                    Context context = getApplicationContext();
                    Drawable drawable = mOPImageView.getMyDrawable();

                    try {
                        Bitmap bitmap = ImageUtils.drawableToBitmap(drawable, size);
                        File file = new File(AppUtils.getPngFilePath(context, mItemId));
                        OutputStream os = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        os.close();
                        if (bitmap != null) bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mOPImageView.switchPickColor(curPickColor);//选中原填充色

                    break;
                }
            }
        }
    }

    /**
     * Clears every pending message, which stops the gift-box cycle and other delayed work. It
     * unregisters the home receiver and nulls it so onDestroy skips it. Then it saves a 1080 px
     * JPEG of the finished drawing and shows FinishDialog with the item, category and flag ids.
     */
    private void goToFinishActivity() {
        mPaintHandler.removeCallbacksAndMessages(null);
        if (mHomeWatcherReceiver != null) {
            unregisterReceiver(mHomeWatcherReceiver);
            mHomeWatcherReceiver = null;
        }
        Context context = getApplicationContext();
        Drawable drawable = mOPImageView.getMyDrawable();
        try {
            int size = 1080;
            Bitmap bitmap = ImageUtils.drawableToBitmap(drawable, size);
            File file = new File(AppUtils.getJpgFilePath(context, mItemId));
            OutputStream os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
            if (bitmap != null) bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new FinishDialog(this, mItemId, mItemCategory, mFlagId).show();
    }

}
