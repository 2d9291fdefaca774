package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.lanlevel.coloringbook.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import helper.BitmapUtils;

/**
 * Bitmaps of the painting screen's picture: a drawable scaled to a size, saved as JPEG.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * The drawable drawn over its bounds (its intrinsic size when it has none) into a bitmap size
     * pixels wide, its height kept in proportion, on white.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int size) {
        // A drawable with no bounds would draw nothing, so its intrinsic size stands in. That size
        // is -1 when the drawable has none, hence at least 1 px, and width is never zero below.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
        }
        int width = drawable.getBounds().width();
        int height = drawable.getBounds().height();
        // The aspect ratio is kept: bounds 400×300 at size 720 give a 720×540 bitmap, at least 1
        // px high.
        Bitmap bitmap = Bitmap.createBitmap(size, Math.max(1, Math.round(size * (float) height / width)),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha. The white fill keeps transparent parts white.
        canvas.drawColor(Color.WHITE);
        // For example 720 / 400 = 1.8.
        float scale = (float) size / width;
        canvas.scale(scale, scale);
        // The translate comes after the scale, so the shift is in drawable units and moves the
        // bounds' corner to the bitmap's origin.
        canvas.translate(-drawable.getBounds().left, -drawable.getBounds().top);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at path (its folder made if missing), with the app's watermark in
     * the corner when watermark is set.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String path, boolean watermark) throws IOException {
        Bitmap image = bitmap;
        if (watermark) {
            Bitmap mark = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_watermark);
            // If the watermark cannot be decoded, the picture is saved without it.
            if (mark != null) image = BitmapUtils.addWatermark(bitmap, mark);
        }
        File file = new File(path);
        // The mkdirs result is not checked. A folder that could not be made shows up as the
        // FileNotFoundException below.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100, the largest output. Any alpha in the bitmap is dropped.
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
