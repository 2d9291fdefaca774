/*
 * Serves MediaStore calls in tests. insert stores the given values plus an _ID and the URI path as
 * "collection", then registers an output stream and an input stream for the new row's URI with
 * Robolectric's shadow content resolver. Both streams use one file per id under cache/gallery.
 * query returns the rows whose collection equals the URI path and, when selection args are given,
 * whose display name equals the first one, with only the requested columns. getType, delete and
 * update change nothing.
 */
package com.lanlevel.coloringbook;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore for tests, which Robolectric lacks: rows of a collection found by
 * display name, each row's file kept under the cache folder.
 */
public class GalleryProvider extends ContentProvider {
    /**
     * All rows ever inserted; nothing removes them, so a row's position plus one is its id.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            // Only args[0] is compared; the selection text itself is not read, so a query with
            // args always matches on display name.
            if (!uri.getPath().equals(row.getAsString("collection"))
                    || (args != null && !args[0].equals(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A column the row lacks comes back as null.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * A new row; its file is reached through Robolectric's stream hooks of the content resolver
     * (a write replaces the file), since file descriptors of a provider cannot be closed here.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // Ids start at 1 and grow by one per insert; for example, the third insert gets id 3.
        long id = rows.size() + 1;
        row.put(MediaStore.MediaColumns._ID, id);
        // The collection path is kept so that query can tell images from videos by URI.
        row.put("collection", uri.getPath());
        rows.add(row);
        Uri rowUri = ContentUris.withAppendedId(uri, id);
        // One file per id, under the cache folder; it is created by the first write.
        File file = new File(getContext().getCacheDir(), "gallery/" + id);
        file.getParentFile().mkdirs();
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        // Each opened output stream creates the file anew, so a later write replaces the earlier
        // content.
        resolver.registerOutputStreamSupplier(rowUri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerInputStreamSupplier(rowUri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return rowUri;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Nothing is removed and 0 is reported, so the ids of existing rows never change.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
