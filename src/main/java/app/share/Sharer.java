package app.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;

import app.ads.AssetReader;
import app.util.MediaFiles;
import app.ads.PreferenceUtils;
import app.ads.AnalyticsLogger;

import dialog.NoticeDialog;

import app.util.AppUtils;
import config.AppFlags;

/**
 * Prepares image and video copies of pictureId and offers them through ShareDialog; activity and
 * pictureId must be set before prepareShare.
 */
public final class Sharer {

    public Activity activity;
    public boolean withWatermark;
    public String pictureId;
    public Handler handler;
    public String imagePath;
    public String videoPath;

    public interface OnShareDoneListener {
        void onShareDone();
    }

    /** The finished picture to share (CompletedActivity). */
    public String itemId;
    /** Whether the shared image carries the watermark. */
    public boolean needWaterMark;

    /**
     * Shares the picture itemId, its image with the watermark when needWaterMark is set: pictureId
     * takes the picture's id and withWatermark the watermark choice for prepareShare.
     */
    public final void showDialog() {
        pictureId = itemId;
        withWatermark = needWaterMark;
        prepareShare();
    }

    public final void prepareShare() {
        // Cleared before leaving the app so returning from the share target does not count as a
        // resume.
        AppFlags.resumeAdEnabled = false;
        boolean fileExist = true;
        // From Q on, existence is checked by display name in MediaStore, since the file may not be
        // readable by path; older versions check the work file directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver= activity.getContentResolver();
            String path = this.pictureId;
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String mediaPath = MediaFiles.getImagePath(path);
            // With no "/" the index is -1, so the whole path becomes the display name.
            int index = mediaPath.lastIndexOf("/");
            String displayName = mediaPath.subSequence(index+1, mediaPath.length()).toString();
            String[] projection = {MediaStore.Images.Media.DISPLAY_NAME};
            Cursor cursor = resolver.query(contentUri, projection,
                    MediaStore.Images.Media.DISPLAY_NAME + "=?",
                    new String[]{displayName},
                    null);
            // The query result is used without a null check.
            fileExist = cursor.getCount() > 0;
            cursor.close();
        } else {
            String filePath = AppUtils.getJpgFilePath(activity,this.pictureId);
            File file = new File(filePath);
            if (!file.exists()) {
                NoticeDialog noticeDialog = new NoticeDialog(activity);
                noticeDialog.show();
                fileExist = false;
            }
        }
        // On Q and later no notice is shown when the image is missing; the method just returns.
        if (!fileExist) return;

        try {
            // Image and video are exported only when absent, so repeat shares reuse earlier files;
            // a failure is logged and the dialog still opens.
            imagePath = MediaFiles.getImagePath(this.pictureId);
            File file = new File(imagePath);
            if (!file.exists()) {
                MediaFiles.saveImage(activity, imagePath, this.pictureId , withWatermark);
            }
            videoPath = MediaFiles.getVideoPath(this.pictureId);
            file = new File(videoPath);
            if (!file.exists()) {
                Activity activity = this.activity;
                String maskPath = AppUtils.getVideoFilePath(activity, this.pictureId);
                AssetReader.exportVideo(activity, maskPath, this.pictureId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ShareDialog(activity, false, new ShareDialog.OnShareTargetListener() {
            @Override
            public void onTargetChosen(String packageName, boolean video) {
                // Both branches pass the flag through unchanged; "com.others" goes to the system
                // chooser.
                if (packageName.equals("com.others")) {
                    shareMedia(video);
                } else if (video) {
                    shareToPackage(packageName,true);
                } else {
                    shareToPackage(packageName,false);
                }
            }
        }).show();
    }

    public final void shareToPackage(String packageName, boolean video) {
        try {
            PackageManager pm = activity.getPackageManager();
            // A null launch intent means the app is not installed, so the generic share is used
            // instead.
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            if(launchIntent != null){
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                Uri shareUri;
                if (video) {
                    shareIntent.setType("video/*");
                    shareUri = AnalyticsLogger.getVideoUri(activity, videoPath);
                } else {
                    shareIntent.setType("image/*");
                    shareUri = AnalyticsLogger.getImageUri(activity, imagePath);
                }
                shareIntent.setPackage(packageName);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                activity.startActivity(shareIntent);

            } else{
                // Any failure, including a missing activity for the intent, falls back to the
                // generic chooser.
                shareMedia(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
            shareMedia(video);
        }
    }

    public final void shareMedia(boolean video) {
        Activity activity = this.activity;
        String path = this.pictureId;
        boolean result = true;
        String filePath;
        try {
            if (video) filePath = MediaFiles.getVideoPath(path);
            else filePath = MediaFiles.getImagePath(path);
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri shareUri;
                if (video) {
                    intent.setType("video/*");
                    shareUri = AnalyticsLogger.getVideoUri(activity, filePath);
                } else {
                    intent.setType("image/*");
                    shareUri = AnalyticsLogger.getImageUri(activity, filePath);
                }
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                File shareFile = new File(filePath);
                if (video) {
                    intent.setType("video/*");
                } else {
                    intent.setType("image/*");
                }
                Uri uri = Uri.fromFile(shareFile);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        // Recorded only when startActivity did not throw; the path counts as already shared only
        // as a whole "|"-separated entry.
        if (result) {
            // record the shared picture once in the "|"-separated list
            String shared = PreferenceUtils.getString(this.activity, "sp:pic:share");
            if (shared == null || !(shared + "|").contains("|" + this.pictureId + "|")) {
                String preShares = PreferenceUtils.getString(this.activity, "sp:pic:share");
                if (preShares == null) {
                    preShares = "";
                }
                // The list starts with "|", e.g. "|a|b" after sharing a then b.
                PreferenceUtils.putString(this.activity, "sp:pic:share", preShares + "|" + this.pictureId);
            }
        }

        Handler handler = this.handler;
        if (handler != null) {
            // 1002 is sent whether the share succeeded or not.
            handler.sendEmptyMessage(1002);
        }
    }

    /**
     * Shares the promotional text; null package means the chooser picks the app. Returns false
     * only if starting the activity throws.
     */
    public static boolean shareToApp(Activity activity, String packageName) {
        boolean isSuccess = true;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Sometimes all you need is a little splash of color.\n" +
                    "Enjoy relaxing moment with Scenery Coloring Book. \uD83C\uDFA8 \n" +
                    "https://play.google.com/store/apps/details?id=example.coloring.app");
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            intent.setType("text/plain");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }
}
