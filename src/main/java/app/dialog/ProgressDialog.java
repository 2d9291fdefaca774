/*
 * Non-cancelable dialog that shows a logo image while UnlockCountdownTimer counts down toward a
 * rewarded unlock ad. show loads the logo with Glide under a signature built from the app's
 * version code and the night-mode bits, so a new version or a theme switch misses the old cache
 * entry. The timer updates countdown and rewarded. dismiss cancels the timer and, when an unlock
 * listener exists but no ad was started, logs pic_video_popclose before closing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.AnalyticsLogger;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public final class ProgressDialog extends Dialog {

    /**
     * Version key per package name for the logo's signature (Glide keeps its own such map private).
     */
    private static final ConcurrentHashMap<String, Key> VERSION_KEYS = new ConcurrentHashMap<>();

    public final Activity activity;
    public UnlockListener unlockListener;
    /**
     * Count shown by UnlockCountdownTimer, which decrements it once per tick until it reaches 0.
     */
    public int countdown = 5;

    public ImageView image;
    public CountDownTimer timer;

    // true = 已开始展示激励广告
    // false = 未展示广告即关闭弹窗（需记录事件）
    public boolean rewarded = false;

    public ProgressDialog(Activity activity) {
        super(activity, 2131952789);
        this.activity = activity;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558499);
        setCancelable(false);
        image = findViewById(2131362367);
    }

    @Override
    public final void show() {
        // super.show must run first because it triggers onCreate, which assigns image before Glide
        // targets it.
        super.show();
        Activity host = activity;
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(host);
        Integer logoResId = 2131231070;
        com.bumptech.glide.RequestBuilder<Drawable> builder = requestManager.as(Drawable.class);
        com.bumptech.glide.RequestBuilder<Drawable> loadBuilder = builder.load(logoResId);
        // 按应用版本号与夜间模式生成资源签名
        Context context = host;
        String packageName = context.getPackageName();
        ConcurrentHashMap<String, Key> versionKeys = VERSION_KEYS;
        Key versionKey = versionKeys.get(packageName);
        // The key is cached per package, so the package manager is asked only once. If the lookup
        // fails, a random UUID stands in, which makes the key unique for this process's lifetime.
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                packageInfo = null;
            }
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            ObjectKey versionObjectKey = new ObjectKey(version);
            // putIfAbsent returns the key another thread stored first, so all callers share one
            // key; null means this thread's key was stored.
            versionKey = versionKeys.putIfAbsent(packageName, versionObjectKey);
            if (versionKey == null) {
                versionKey = versionObjectKey;
            }
        }
        // Only night mode counts, for example 0x20 for night and 0x10 for day.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // List equality makes this signature change whenever either the night bits or the version
        // key change, which forces a reload.
        ObjectKey signature = new ObjectKey(Arrays.asList(uiMode, versionKey));
        loadBuilder.apply(new RequestOptions().signature(signature)).into(image);
    }

    @Override
    public final void dismiss() {
        // Cancelling first stops further onTick and onFinish calls from acting after the close.
        if (timer != null) {
            timer.cancel();
        }
        final UnlockListener listener = unlockListener;
        if (listener != null) {
            // 若未展示广告就关闭，记录放弃事件
            if (!rewarded) {
                // The cast requires unlockListener to be an UnlockDialogCallback; any other
                // implementation throws ClassCastException here.
                final Activity host = ((UnlockDialogCallback) listener).dialog.activity;
                final String placement = "list_unlock_1";
                AnalyticsLogger.logEventValue(host, "pic_video_popclose", placement);
            }
        }
        // 始终关闭弹窗
        super.dismiss();
    }


    /**
     * Empty marker type; callers cast it to UnlockDialogCallback to reach the unlock dialog and
     * the item id.
     */
    public interface UnlockListener {

    }

}
