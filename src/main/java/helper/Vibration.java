package helper;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.ads.PreferenceUtils;

/**
 * A short buzz for painting events (a colour done, the picture done), when the vibration setting
 * (p_vibrator_open, on by default) is on.
 */
public final class Vibration {
    private Vibration() {
    }

    public static void vibrate(Context context, long millis) {
        // A null context, or the setting turned off, means no buzz and no error.
        if (context == null || !PreferenceUtils.getBoolean(context, "p_vibrator_open", true)) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped.
        if (vibrator == null || !vibrator.hasVibrator()) return;
        // VibrationEffect exists from API 26 (O). Older devices only have vibrate(long).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
