package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanlevel.coloringbook.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import helper.BitmapUtils;

/**
 * The gallery copies of a finished picture, named after its id: the image in the shared Pictures
 * folder and the replay video in the shared Movies folder (written by AssetReader.exportVideo).
 */
public final class MediaFiles {
    private MediaFiles() {
    }

    /**
     * From Q on only the file name is used: id "a1" gives "a1.jpg" in Pictures.
     */
    public static String getImagePath(String itemId) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(dir, itemId + ".jpg").getPath();
    }

    public static String getVideoPath(String itemId) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        return new File(dir, itemId + ".mp4").getPath();
    }

    /**
     * Saves the picture's finished image (5.jpg of its folder) to the gallery under the file name
     * of path, with the watermark in its corner when withWatermark is set, replacing an earlier
     * copy. From Q on the shared folders are written through MediaStore; before Q the file is
     * written at path and handed to the media scanner. A failure is logged.
     */
    public static void saveImage(Activity activity, String path, String itemId, boolean withWatermark) {
        // A missing source file throws FileNotFoundException, which is logged below like any other
        // failure.
        try (InputStream in = new FileInputStream(AppUtils.getJpgFilePath(activity, itemId))) {
            Bitmap image = BitmapFactory.decodeStream(in);
            // decodeStream returns null for unreadable data instead of throwing; this turns it
            // into the logged failure.
            if (image == null) {
                throw new IOException("the finished image of " + itemId + " cannot be read");
            }
            if (withWatermark) {
                Bitmap watermark = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_watermark);
                image = BitmapUtils.addWatermark(image, watermark);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = activity.getContentResolver();
                // An existing entry with the same display name is reused, so saving again
                // overwrites it instead of adding a second copy.
                Uri uri = galleryImage(resolver, new File(path).getName());
                if (uri == null) {
                    throw new IOException("the gallery refused " + path);
                }
                // "wt" truncates, so a smaller new image leaves no tail of the older one.
                try (OutputStream out = resolver.openOutputStream(uri, "wt")) {
                    image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } else {
                File file = new File(path);
                // Pictures may not exist yet; if it cannot be made, opening the stream throws and
                // is logged.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                // Without the scan the gallery does not list the new file until the system scans
                // on its own.
                MediaScannerConnection.scanFile(activity, new String[]{path}, new String[]{"image/jpeg"}, null);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The gallery image of this app with that file name, made in Pictures when there is none. */
    private static Uri galleryImage(ContentResolver resolver, String name) {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Matches on display name only; the first match is reused, whichever folder it lies in.
        try (Cursor cursor = resolver.query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists from Q on, the only branch that calls this.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        return resolver.insert(collection, values);
    }
}
