package app.ads;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanlevel.coloringbook.item.UIMainEvent;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;

import java.io.File;
import java.io.InputStream;

import app.event.EventBusHelper;
import app.util.AppUtils;
import config.AppFlags;
import listener.OnDeleteListener;
import listener.OnOpenListener;

/**
 * The app's event log: events go to the Android log under the tag "Analytics". The screens also
 * reach a few small helpers through it: sizes, the storage permission, gallery URIs of saved
 * files, the feedback mail and the dialog of a started picture.
 */
public final class AnalyticsLogger {

    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, event + ": " + value);
    }

    public static void logEventValue(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static void logEventWithValue(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static void logEventWithParam(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static void logEventDetail(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static void logEventDetail(Context context, String event, String value, String detail) {
        logEvent(context, event, value + "," + detail);
    }

    /**
     * Logs an event that has no context at hand (received results, loaded data names).
     */
    public static void logReceiveEvent(String event) {
        Log.i(TAG, event);
    }

    public static void logShareEvent(Activity activity) {
        logEvent(activity, "pic_share", AppFlags.itemGroup + "," + AppFlags.itemId);
    }

    public static void logPaintStart(Activity activity, String itemId) {
        logEvent(activity, "pic_paint_start", itemId);
    }

    public static String describeError(Exception e) {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    public static String stackTraceOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * Where the screen was opened from: its "src" extra (for example src_notify), else src_normal.
     */
    public static String getSourceTag(Activity activity) {
        Intent intent = activity.getIntent();
        String src = intent != null ? intent.getStringExtra("src") : null;
        return src != null ? src : "src_normal";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * The store that installed the app, or "default" when unknown.
     */
    public static String getChannel(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer != null ? installer : "default";
        } catch (Exception e) {
            return "default";
        }
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPixels(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return AppUtils.dpToPixels(context, dp);
    }

    /**
     * A screen at least 600dp wide in its shorter side.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }

    /**
     * Storage permission for saving to the gallery, needed only before Android 10. When it is
     * missing it is requested with requestCode (0 download, 1 share) and false is returned.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * A bitmap from the app's assets; null when it cannot be read.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Uri getImageUri(Activity activity, String path) {
        return mediaUri(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static Uri getVideoUri(Activity activity, String path) {
        return mediaUri(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    /**
     * The gallery entry of a saved file, found by its file name; the file's own Uri when the
     * gallery does not list it.
     */
    private static Uri mediaUri(Activity activity, Uri collection, String path) {
        File file = new File(path);
        try (Cursor cursor = activity.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?",
                new String[]{file.getName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    /**
     * Posts the action on the event bus as a request to the main screen (for example
     * com.receive.refreash.myart.fragment, which MainActivity.onUIConsumer handles).
     */
    public static void sendBroadcast(String action) {
        EventBusHelper.getDefault().post(new UIMainEvent(action));
    }

    /**
     * Opens a mail app to write feedback, with the app version in the subject.
     */
    public static void showFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + getVersionName(activity));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String FEEDBACK_ADDRESS = "feedback@coloringbook.example";

    /**
     * The dialog of a started or finished picture: continue (or view, when finished), restart, or
     * delete. Restart and delete drop the saved progress and its thumbnail; delete then tells the
     * listener so the list can refresh.
     */
    public static void showPaintingDialog(Activity activity, String itemId, boolean completed, OnDeleteListener listener) {
        showArtDialog(activity, itemId, completed, listener, id -> openPainting(activity, id));
    }

    /**
     * The same dialog, where opener starts the painting screen for continue and restart (My Art's
     * adapter passes its own launch method).
     */
    public static void showArtDialog(Activity activity, String itemId, boolean completed, OnDeleteListener listener, OnOpenListener opener) {
        String[] choices = {completed ? "View" : "Continue", "Restart", "Delete"};
        new AlertDialog.Builder(activity)
                .setItems(choices, (dialog, which) -> {
                    if (which == 0) {
                        if (completed) {
                            Intent intent = new Intent().setClassName(activity, COMPLETED_SCREEN);
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("K_CATEGORY", AppFlags.getCategory(itemId));
                            activity.startActivity(intent);
                        } else {
                            opener.onOpen(itemId);
                        }
                        return;
                    }
                    OilPaintDBHelper.deletePaintingItem(itemId);
                    new File(AppUtils.getPngFilePath(activity, itemId)).delete();
                    new File(AppUtils.getJpgFilePath(activity, itemId)).delete();
                    if (which == 1) {
                        opener.onOpen(itemId);
                    } else if (listener != null) {
                        listener.onDelete();
                    }
                })
                .show();
    }

    /*
     * The screens are named, not referenced, so this logger, which every screen uses, does not
     * depend on them being built.
     */
    private static final String GAME_SCREEN = "com.lanlevel.coloringbook.GameActivity";
    private static final String COMPLETED_SCREEN = "com.lanlevel.coloringbook.CompletedActivity";

    private static void openPainting(Activity activity, String itemId) {
        Intent intent = new Intent().setClassName(activity, GAME_SCREEN);
        intent.putExtra("src", "src_normal");
        intent.putExtra("itemId", itemId);
        activity.startActivityForResult(intent, 1111);
    }
}
