package helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap helpers for the finished picture.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** A copy of picture with the watermark in its bottom-right corner, 5 px in from the edges. */
    public static Bitmap addWatermark(Bitmap picture, Bitmap watermark) {
        // The copy leaves picture untouched and is mutable, which Canvas needs.
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        // A watermark larger than the picture gets a negative offset and is clipped at the top
        // left.
        new Canvas(result).drawBitmap(watermark, result.getWidth() - watermark.getWidth() - 5,
                result.getHeight() - watermark.getHeight() - 5, null);
        return result;
    }
}
