package com.facebook.internal;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.ads.PreferenceUtils;

/**
 * The app's vibrate helper, under the name its callers use: W(context, ms) vibrates for ms
 * milliseconds when the vibration setting (p_vibrator_open, on by default) allows it.
 */
public final class w_2 {

    private w_2() {
    }

    public static void W(Context context, long ms) {
        if (!PreferenceUtils.getBoolean(context, "p_vibrator_open", true)) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }
}
