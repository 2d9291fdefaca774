package app.ads;

import android.content.Context;
import android.graphics.Color;

import app.util.AppUtils;

/**
 * Colour and size helpers of the palette and the shading picker.
 */
public final class ColorUtils {

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPixels(context, dp);
    }

    /**
     * Perceived brightness of an ARGB colour, 0 (black) to 255 (white), by the ITU-R BT.601
     * weights.
     */
    public static float brightness(int color) {
        return Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f;
    }

    /**
     * A colour dark enough for white text or marks on it.
     */
    public static boolean isDarkColor(int color) {
        return brightness(color) < 128f;
    }
}
