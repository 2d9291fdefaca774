/*
 * Shows a finished picture and lets the user save or share it as an image and a video, remove the
 * watermark by watching a rewarded ad, and swipe on to the next picture. onCreate reads the item
 * from the intent, picks the next picture, and queues messages on CompletionHandler, which runs
 * the delayed steps: loading the animated preview, opening the reward dialog and handling save
 * results. Saving starts in savePicVideo, and its outcome comes back as a handler message. The
 * swipe ends in sendSelectLibBroadcast, which posts events for the rest of the app and then
 * finishes.
 */
package com.lanlevel.coloringbook;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlevel.coloringbook.Views.OPImageViewS;
import com.lanlevel.coloringbook.item.CategoryData;
import com.lanlevel.coloringbook.item.CommonData;
import com.lanlevel.coloringbook.item.UIGOToPaint;
import com.lanlevel.coloringbook.item.UIGameFinish;
import com.lanlevel.coloringbook.item.UIRefreshContainer;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.lanlevel.coloringbook.orm.PaintingStatusItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.AppUtils;
import config.AppFlags;
import app.dialog.ClaimFinishDialog;
import app.dialog.ProgressDialog;
import app.event.EventBusHelper;
import gesture.SwipeDetector;
import listeners.DialogDismissListener;
import app.share.Sharer;
import app.ads.AdManager;
import app.ads.AnalyticsLogger;
import app.ads.AssetReader;
import app.util.MediaFiles;
import app.ads.PreferenceUtils;

public class CompletedActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Message codes for CompletionHandler; each negative code is the failure of the positive one
     * beside it, and the failure handlers read their error text from msg.obj.
     */
    private static final int WHAT_SAVE_SUCCESS = 1001;
    private static final int WHAT_SAVE_FAIL = -1001;
    private static final int WHAT_SHARE_SUCCESS = 1002;
    private static final int WHAT_SHARE_FAIL = -1002;
    private static final int WHAT_COMPLETED = 1003;
    private static final int WHAT_SHOW_SHARE_BUBBLE = 1004;
    private static final int WHAT_BUTTON_CONTINUE = 1005;
    private static final int WHAT_SHOW_REWARD = 1006;
    private static final int WHAT_SHARE_REWARD = 10021;

    private static final int WHAT_SAVE_VIDEO_FINISH = 10011;
    private static final int WHAT_SAVE_VIDEO_ERROR = -10011;
    private static final int WHAT_LOAD_SVG = 1;

    private String mCurrentFlagId;

    /**
     * Id and flag of the picture the swipe opens next, set by findNextItem; when no picture
     * qualifies they stay null, which also lets sendSelectLibBroadcast post UIGameFinish.
     */
    private String mNextItemId;

    private String mNextFlagId;

    private String mItemId;

    private String mItemCategory;

    /**
     * Whether saved and shared output gets a watermark; the per-item preference read in onCreate
     * sets it, and a rewarded ad clears it.
     */
    private boolean mIsNeedAddWaterMark = true;

    /**
     * Set when the watermark is removed after output may already be on disk, so the next save
     * rebuilds the image and renders the video instead of reusing files; a successful save clears
     * it.
     */
    private boolean isWaterStatusChanged = false;
    /**
     * True when the save was started from Share, so that a successful save goes on to open the
     * share dialog.
     */
    private boolean isDownloadSrcShare = false;

    private boolean isDoubleClaimed = false;
    private boolean isFreeClaimed = false;

    private ProgressDialog progress;
    private OPImageViewS mPreviewSVG;
    //原位图
    private ImageView mPreView;
    private RelativeLayout btnDoubleBucket;
    private ImageView btnBack;
    private TextView tvDownload;
    private TextView tvShare;
    private TextView tvWaterMark;
    private ImageView mReplayImageView;
    private RelativeLayout btnDoubleHint;
    private RelativeLayout btnClaim;
    private TextView tvQuestion;

    /**
     * A single handler carries all delayed steps and save results; sendSelectLibBroadcast empties
     * its queue before finishing.
     */
    private final CompletionHandler mHandler = new CompletionHandler();

    /**
     * Shared budget for loadSvgData across all its retries; it is decremented before the check, so
     * a start of 3 allows two attempts (3→2 and 2→1 proceed, 1→0 stops).
     */
    private int mLoadSvgDataRetryCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        //绑定view
        findViews();
        progress = new ProgressDialog(this);

        //获取携带的数据
        Intent intent = getIntent();
        // Without an intent, mItemId stays null, no next picture is searched and the preview never
        // loads.
        if (intent != null) {
            mItemId = intent.getStringExtra("itemId");
            mCurrentFlagId = intent.getStringExtra("g_flag");
            mItemCategory = intent.getStringExtra("K_CATEGORY");
            // findNextItem needs both mItemId and mItemCategory, so it runs only after both are
            // read.
            findNextItem();

            //显示原图
            com.bumptech.glide.Glide.with(this)
                    .load(AppUtils.getPngFilePath(this, mItemId))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(mPreView);

            // The animated preview loads one second later and only when online; until then, and
            // when offline, the static PNG stays shown.
            if (AppFlags.isOnline()) {
                mHandler.sendEmptyMessageDelayed(WHAT_LOAD_SVG, 1000);
            }
        }

        // VIP users skip the reward dialog; the per-item preference check below runs afterwards
        // and sets the watermark flag and the button's visibility again.
        if (AppUtils.isVip(this)) {
            mIsNeedAddWaterMark = false;
            tvWaterMark.setVisibility(View.GONE);
            isDoubleClaimed = true;
        } else {
            //显示奖励卡
            mHandler.sendEmptyMessageDelayed(WHAT_SHOW_REWARD, 5);
        }

        // Sent through the handler, so the completion event is logged after onCreate returns.
        mHandler.sendEmptyMessage(WHAT_COMPLETED);

        //绑定所有事件
        bindListeners();

        // get user watermark select item and set watermark status
        if (PreferenceUtils.getBoolean(this, mItemId + "_watermark", true)) {
            // A missing key counts as true, and the key is per item, so removing the watermark on
            // one picture leaves the others watermarked.
            tvWaterMark.setVisibility(View.VISIBLE);
            mIsNeedAddWaterMark = true;
        } else {
            tvWaterMark.setVisibility(View.GONE);
            mIsNeedAddWaterMark = false;
        }

        // Failures in the list or banner setup are swallowed so that the screen still opens.
        try {
            initListView();
            AdManager.showBanner(this, findViewById(R.id.reportNativeLayout));
        } catch (Exception e) {
        }
    }

    private void initListView() {
    }

    /**
     * The picture the swipe opens next: the first one after this picture in its category that is
     * not finished and opens without an unlock (no store-link tile, no video lock still closed).
     */
    private void findNextItem() {
        // Ids of pictures whose video lock was opened, kept as one string and matched with
        // contains.
        String watched = PreferenceUtils.getString(this, "sp:watch:video");
        for (CategoryData.Category category : CategoryData.Instance().getCategories()) {
            // With no category from the intent, every category is searched in order.
            if (mItemCategory != null && !mItemCategory.equals(category.getName())) {
                continue;
            }
            // passed turns true at the current picture, and only entries after it are candidates.
            // Example: entries A, B and C with A current, B completed and C free give C.
            boolean passed = false;
            for (CommonData data : category.getDatas()) {
                String id = data.getItemId();
                if (!passed) {
                    passed = mItemId != null && mItemId.equals(id);
                    continue;
                }
                // Locked means the entry is tagged video, its id is not in the watched string, and
                // the user is not ad-free.
                boolean locked = data.getXtag() != null && data.getXtag().contains("video")
                        && (watched == null || !watched.contains(id)) && !AppUtils.isAdFree(this);
                // Entries with tag 3, or with a completed record in the database, are skipped.
                if (id != null && data.getTag() != 3 && !locked
                        && OilPaintDBHelper.queryPaintingItem("completed", id) == null) {
                    mNextItemId = id;
                    mNextFlagId = data.getFlag();
                    return;
                }
            }
            // Once the current picture is found in a category, the search stops there even with no
            // candidate left, so mNextItemId stays null instead of moving on to another category.
            if (passed) {
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling mPreviewSVG makes the retry and preview callbacks, which check it for null, do
        // nothing after the screen is gone.
        if (mPreviewSVG != null) {
            mPreviewSVG.recycleDrawableLayer();
            mPreviewSVG.clear();
            mPreviewSVG = null;
        }
        progress = null;
        System.gc();
    }

    /**
     * Back does nothing here; sendSelectLibBroadcast, reached by swiping, is where this screen
     * calls finish.
     */
    @Override
    public void onBackPressed() {
        //禁止回退功能
    }


    private void bindListeners() {
        tvWaterMark.setOnClickListener(this);
        mReplayImageView.setOnClickListener(this);
        LinearLayout swipeLayout = findViewById(R.id.swipeLayout);
        SwipeDetector swipeDetector = new SwipeDetector();
        // A swipe on this layout is the continue action.
        swipeDetector.attach(swipeLayout, new SwipeDetector.SwipeListener() {
            @Override
            public void onSwipe() {
                nextStep();
            }
        });
        tvDownload.setOnClickListener(c -> onDownloadClick(c));
        tvShare.setOnClickListener(c -> onShareClick(c));

    }

    private void nextStep() {
        // While a rewarded ad is open, leaving is refused and shouldContinue records the attempt;
        // the ad callback clears both flags.
        if (hasAdRewardOpened) {
            shouldContinue = true;
            Toast.makeText(CompletedActivity.this, R.string.retry_try_later, Toast.LENGTH_SHORT).show();
            return;
        }
        // The result is set before the delayed finish so that the caller receives RESULT_OK.
        setResult(RESULT_OK, new Intent());
        // The 100 ms delay runs the continue step on a later handler turn.
        mHandler.sendEmptyMessageDelayed(WHAT_BUTTON_CONTINUE, 100);
    }


    private void findViews() {
        mPreviewSVG = findViewById(R.id.previewView);
        mPreView = findViewById(R.id.imgPicture);
        tvDownload = findViewById(R.id.tv_download);
        tvShare = findViewById(R.id.tv_share);
        tvWaterMark = findViewById(R.id.tv_watermark);
        mReplayImageView = findViewById(R.id.replay_video);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.replay_video) {
            // Replays the fill animation and hides the button; the auto-play listener set in
            // applySvgPreviewInternal shows it again.
            mPreviewSVG.autoPlay(false);
            mReplayImageView.setVisibility(View.GONE);
        } else if (id == R.id.tv_watermark) {
            AnalyticsLogger.logEvent(CompletedActivity.this, "video_click", "no_water");
            // Without a loaded ad the user only gets a retry toast, and the ad flags stay
            // untouched.
            if (!AdManager.isRewardLoaded("no_water")) {
                Toast.makeText(CompletedActivity.this, R.string.retry_try_later, Toast.LENGTH_SHORT).show();
                AnalyticsLogger.logEvent(CompletedActivity.this, "video_fail", "ad load failed:no_water");
            } else {
                // Set before the ad shows, so a swipe made during the ad is refused by nextStep.
                hasAdRewardOpened = true;
                AdManager.showRewardedAd(this
                        , (status, reward, msg) -> {
                            // If a swipe was refused during the ad, the first callback of any
                            // status releases both flags.
                            if (shouldContinue && hasAdRewardOpened) {
                                shouldContinue = false;
                                hasAdRewardOpened = false;
                            }
                            // Status 1 ends the ad: a positive reward stores the per-item
                            // preference and marks the watermark as changed so the next save
                            // rebuilds the files, while a zero reward is logged as a cancel.
                            if (status == 1) {
                                shouldContinue = false;
                                hasAdRewardOpened = false;
                                if (reward > 0) {
                                    // store watermark status
                                    PreferenceUtils.putBoolean(CompletedActivity.this, mItemId + "_watermark", false);
                                    mIsNeedAddWaterMark = false;
                                    isWaterStatusChanged = true;
                                    tvWaterMark.setVisibility(View.GONE);
                                    AnalyticsLogger.logEvent(CompletedActivity.this, "watermark_remove_success", mItemId);
                                } else {
                                    AnalyticsLogger.logEvent(CompletedActivity.this, "video_cancel", "no_water");
                                }
                            } else if (status == 2) {
                                AnalyticsLogger.logEvent(CompletedActivity.this, "video_impression", "no_water");
                            } else {
                                // Any other status is a failure and releases the flags.
                                shouldContinue = false;
                                hasAdRewardOpened = false;
                                AnalyticsLogger.logEvent(CompletedActivity.this,
                                        "video_fail", "ad can not be show:no_water");
                            }
                        }
                        , "no_water");
            }
        }
    }

    //显示share新功能红点
    private void showNewFunctionBubble(View view, int textId) {
        // Only swaps the Share button's top icon to the savehd image; a null view skips the swap.
        if (view == null) {
            return;
        }
        try {
            Drawable icon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.mipmap.savehd, null);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            tvShare.setCompoundDrawables(null, icon, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //下载视频功能
    private void onDownloadClick(View view) {
        // Code 0 marks a plain download; if permission is granted later,
        // onRequestPermissionsResult maps code 0 back to the same save.
        if (!AnalyticsLogger.checkPermission(this, 0)) {
            return;
        }
        savePicVideo(false);
    }

    //点击share
    private void onShareClick(View view) {
        try {
            // Tapping Share swaps its icon to download_icon, replacing the savehd icon set by the
            // bubble step.
            Drawable icon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.mipmap.download_icon, null);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            tvShare.setCompoundDrawables(null, icon, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!AnalyticsLogger.checkPermission(this, 1)) {
            return;
        }
        // Passing true makes a successful save open the share dialog.
        savePicVideo(true);
    }

    //处理完成页的消息
    public final class CompletionHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            //用于关闭对话框。
            if (progress != null) {
                progress.dismiss();
            }

            switch (msg.what) {
                case WHAT_SAVE_VIDEO_FINISH:
                    // A rendered video matches the current watermark, so the stale marker is
                    // cleared and the flow continues as a normal save success.
                    isWaterStatusChanged = false;
                    logEvent("pic_finish_save");
                    mHandler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
                    break;
                case WHAT_SAVE_VIDEO_ERROR:
                    AnalyticsLogger.logEvent(CompletedActivity.this, "pic_finish_save_error", "OilFinish ArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
                    // A failure is told as such: no share dialog, and the stale-video marker stays
                    // set so the next save renders again.
                    Toast.makeText(CompletedActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                    break;
                case WHAT_SHARE_FAIL:
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    AnalyticsLogger.logEvent(CompletedActivity.this, "unexpected", "OilFinishActivity share file error:" + msg.obj);
                    break;
                case WHAT_SAVE_SUCCESS:
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    // Clearing the marker lets later saves reuse the image and video already on
                    // disk.
                    isWaterStatusChanged = false;
                    Toast.makeText(CompletedActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    // Only saves started from Share open the dialog; a plain download ends at the
                    // toast.
                    if (isDownloadSrcShare) openShareDialog();
                    break;
                case WHAT_SHARE_REWARD:
                    AnalyticsLogger.showFeedback(CompletedActivity.this);
                    break;
                case WHAT_SAVE_FAIL:
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    AnalyticsLogger.logEvent(CompletedActivity.this, "pic_finish_save_error", "OilFinish download file error:" + msg.obj);
                    Toast.makeText(CompletedActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                    break;
                case WHAT_SHARE_SUCCESS:
                    logEvent("pic_finish_share");
                    break;
                case WHAT_COMPLETED:
                    logEvent("pic_finish");
                    break;
                case WHAT_LOAD_SVG:
                    loadPaintPng();
                    break;
                case WHAT_SHOW_SHARE_BUBBLE:
                    // The stored tip marks the bubble as shown, so showClaimDialog's dismiss
                    // listener does not queue it again.
                    PreferenceUtils.putString(CompletedActivity.this, "sp:share:tip", "1");
                    showNewFunctionBubble(findViewById(R.id.tv_share), R.string.share_tip);
                    break;
                case WHAT_BUTTON_CONTINUE:
                    sendSelectLibBroadcast();
                    break;
                case WHAT_SHOW_REWARD:
                    showClaimDialog();
                    break;
                default:
                    break;
            }
        }
    }

    //完美显示在线的PaintingBitmap
    private void loadPaintPng() {
        // A single-thread pool is made per call and shut down once its one task is in, so its
        // thread ends after the load. Each WHAT_LOAD_SVG message starts one background load.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    loadSvgData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        executorService.shutdown();
    }

    private void handleSvgLoadResultInternal(final String filledIds, final String allSortColors, int loadResult, String blackBitmapPath) {
        // A result of -1 retries the load while the view still exists, -2 stops, and any other
        // result shows the filled preview after 500 ms.
        if (loadResult == -1) {
            if (mPreviewSVG != null) {
                loadSvgData();
            }
        } else if (loadResult != -2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    applySvgPreviewInternal(filledIds, allSortColors);
                }
            }, 500);
        }
    }

    private void applySvgPreviewInternal(String filledIds, final String allSortColors) {
        if (mPreviewSVG != null) {
            // Hands the saved fill data to the view, then switches from the static PNG to the
            // animated view and starts playback at once; the auto-play listener brings the replay
            // button back.
            mPreviewSVG.setFilledIds(filledIds);
            mPreviewSVG.setAllSortColors(allSortColors);
            mPreviewSVG.setAutoPlayListener(() -> showReplayButtonInternal());
            mReplayImageView.setVisibility(View.VISIBLE);
            mPreviewSVG.setVisibility(View.VISIBLE);
            mPreView.setVisibility(View.GONE);
            mPreviewSVG.autoPlay(false);
        }
    }

    private void showReplayButtonInternal() {
        mReplayImageView.setVisibility(View.VISIBLE);
    }

    //Facebook分享结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed share counts: result OK for request code 64207, the platform's result
        // bundle present, didComplete true and no completionGesture key.
        if (requestCode == 64207
                && resultCode == RESULT_OK
                && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            if (bundle.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) {
                bundle = bundle.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
                if (bundle.containsKey("didComplete") && bundle.getBoolean("didComplete")
                        && !bundle.containsKey("completionGesture")) {
                    mHandler.sendEmptyMessage(WHAT_SHARE_SUCCESS);
                }
            }
        }
    }

    private void loadSvgData() {
        // Every call, including the recursive retry on a missing stream, uses one unit of the
        // shared counter, and this is what bounds the recursion.
        mLoadSvgDataRetryCount--;
        if (mLoadSvgDataRetryCount <= 0) {
            return;
        }
        String path = AppUtils.getDataFilePath(this, mItemId);
        ByteArrayInputStream stream = AssetReader.read(path);
        if (stream == null) {
            loadSvgData();
            return;
        }

        String filledIds;
        String allSortColors;
        String pickColor;
        // The completed record supplies the fill state; with no record, all three values are empty
        // strings.
        PaintingStatusItem item = OilPaintDBHelper.queryPaintingItem("completed", mItemId);
        if (item != null) {
            pickColor = item.getPickColor();
            allSortColors = item.getAllSortColor();
            filledIds = item.getFilledIds();
        } else {
            filledIds = "";
            allSortColors = "";
            pickColor = "";
        }

        // The callback captures filledIds and allSortColors, so the preview step receives them
        // along with the load result.
        mPreviewSVG.setInputStream(stream, true,
                filledIds, pickColor, (loadResult, blackBitmapPath) -> handleSvgLoadResultInternal(filledIds, allSortColors, loadResult, blackBitmapPath));
    }

    private void logEvent(String event) {
        // Events carry "category,item", for example "Daily,42".
        AnalyticsLogger.logEvent(this, event, mItemCategory + "," + mItemId);
    }

    private void openShareDialog() {
        Sharer sharer = new Sharer();
        sharer.activity = this;
        sharer.itemId = mItemId;
        sharer.handler = mHandler;
        // The share dialog gets the same watermark flag as saving, so shared output matches the
        // saved files.
        sharer.needWaterMark = mIsNeedAddWaterMark;
        sharer.showDialog();
    }

    private void savePicVideo(boolean downloadImg) {
        // The dialog shown here is dismissed by the first message that CompletionHandler receives.
        progress.show();
        progress.setCancelable(true);
        isDownloadSrcShare = downloadImg;
//先在SD卡里找，如果找到则直接结束，否则在本地Assets复制过去，如果本地Assets没有则在线下载
        String imageFilePath = MediaFiles.getImagePath(mItemId);
        File imageFile = new File(imageFilePath);
        // imageFilePath holds the gallery image: rebuilt when missing or the watermark changed since
        // the last save.
        if (!imageFile.exists() || isWaterStatusChanged) {
            // The image is written synchronously before any video step, so even the offline path
            // below has the image on disk.
            MediaFiles.saveImage(CompletedActivity.this, imageFilePath, mItemId, mIsNeedAddWaterMark);
        }

        // When offline, the save counts as done as soon as the gallery image is saved.
        if (!AppFlags.isOnline()) {
            mHandler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
            return;
        }
        try {
            // A bundled video is reused only while the watermark is unchanged, and it is copied to
            // the gallery path when missing; otherwise the preview view renders a new video and
            // reports back through mHandler.
            String originVideoFilePath = MediaFiles.getVideoPath(mItemId);
            String assetsVideoFilePath = AppUtils.getVideoFilePath(this, mItemId);
            File assetsVideoFile = new File(assetsVideoFilePath);
            if (assetsVideoFile.exists() && !isWaterStatusChanged) {
                File originVideoFile = new File(originVideoFilePath);
                if (!originVideoFile.exists()) {
                    AssetReader.copyAsset(CompletedActivity.this, AppUtils.getVideoFilePath(this, mItemId), mItemId);
                }
                mHandler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
            } else {
                // Without a preview view no video can be rendered, so the save counts as done with
                // the image alone.
                if (mPreviewSVG == null) {
                    mHandler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
                } else {
                    mPreviewSVG.downloadVideo(getApplication(), mHandler, mItemId, AppUtils.getVideoFilePath(this, mItemId), mIsNeedAddWaterMark);
                }
            }
        } catch (Exception e) {
            // An exception becomes WHAT_SAVE_FAIL with its message, which the handler logs and
            // follows with a toast.
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = WHAT_SAVE_FAIL;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    /**
     * hasAdRewardOpened holds from showing a rewarded ad until its callback releases it;
     * shouldContinue records a swipe made meanwhile.
     */
    boolean hasAdRewardOpened = false;
    boolean shouldContinue = false;

    private void sendSelectLibBroadcast() {
        try {
            logEvent("pic_finish_continue");
            // UIGameFinish(1) is posted only when the user has not rated, the stored day differs
            // from today, and no next picture exists.
            if (PreferenceUtils.getString(CompletedActivity.this, "sp:rate:us") == null) {
                String ymd = PreferenceUtils.getString(CompletedActivity.this, "sp:year:month:day");
                if (ymd == null
                        || !ymd.equalsIgnoreCase(AppUtils.getCurrentDateString())) {
                    if (mNextItemId == null) {
                        EventBusHelper.get().post(new UIGameFinish(1));
                    }
                }
            }
            // Marks which lists to refresh: 5 for Daily, 4 for Explorer, 1 for any other category,
            // and 3 in every case.
            if ("Daily".equals(mItemCategory)) {
                UIRefreshContainer.get().addUI(5);
            } else if ("Explorer".equals(mItemCategory)) {
                UIRefreshContainer.get().addUI(4);
            } else {
                UIRefreshContainer.get().addUI(1);
            }
            UIRefreshContainer.get().addUI(3);
            // Pending messages, such as a queued preview load or share bubble, are dropped so that
            // none runs after finish.
            mHandler.removeCallbacksAndMessages(null);
            if (mPreviewSVG != null) {
                mPreviewSVG.clear();
            }
            if (mNextItemId != null) {
                EventBusHelper.get().post(new UIGOToPaint(mNextItemId, mNextFlagId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish runs even when a step above throws.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; codes 0 and 1 are the download and share paths passed
        // to checkPermission.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 0) {
                    savePicVideo(false);
                } else if (requestCode == 1) {
                    savePicVideo(true);
                }
            }
        }
    }

    private void showTutorial() {
    }


    /**
     * Closing the reward dialog queues the share bubble 500 ms later, unless the tip was already
     * shown.
     */
    private void showClaimDialog() {
        try {
            final ClaimFinishDialog dialog = new ClaimFinishDialog(this);
            dialog.closeListener = new DialogDismissListener() {
                @Override
                public void onDismiss(int code) {
                    if (PreferenceUtils.getString(CompletedActivity.this, "sp:share:tip") == null) {
                        mHandler.sendEmptyMessageDelayed(WHAT_SHOW_SHARE_BUBBLE, 500);
                    }
                }
            };
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
