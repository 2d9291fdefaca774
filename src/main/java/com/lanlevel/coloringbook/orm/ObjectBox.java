/*
 * Keeps one static BoxStore, opened by init in an "objectbox" folder under the app's files
 * directory and used by the data helpers. init must run first: every other method dereferences the
 * static field, and get returns null until then. Writes take a box writer cursor, commit it, and
 * release it in finally. Reads either walk a reader cursor or run an equality query.
 */
package com.lanlevel.coloringbook.orm;

import android.content.Context;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.Cursor;
import io.objectbox.Property;
import io.objectbox.exception.FileCorruptException;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectBox
{
    /**
     * Assigned only by init.
     */
    private static BoxStore boxStore;

    /**
     * Deletes the row whose key the cursor reads from entity. The commit runs only if the delete
     * does not throw, and the writer is released in every case so no write transaction stays open.
     */
    public static <T> void deleteData(Object entity, Class cls) {
        Box box = boxStore.boxFor(cls);
        Cursor cursor = box.getWriter();
        try {
            cursor.deleteEntity(cursor.getId(entity));
            box.commitWriter(cursor);
        } finally {
            box.releaseWriter(cursor);
        }
    }

    public static BoxStore get() {
        return boxStore;
    }

    /**
     * Walks first/next on a reader cursor until it returns null, so an empty box gives an empty
     * list. The reader is released even if a read fails.
     */
    public static <T> List getAllData(Class cls) {
        Box box = boxStore.boxFor(cls);
        List entities = new ArrayList<>();
        Cursor cursor = box.getReader();
        try {
            Object entity = cursor.first();
            while (entity != null) {
                entities.add(entity);
                entity = cursor.next();
            }
        } finally {
            box.releaseReader(cursor);
        }
        return entities;
    }

    /**
     * Builds one equality condition per map entry on a QueryBuilder created straight from the
     * store handle and the entity's db name. ObjectBox combines these conditions with AND. Every
     * value is turned into a String with toString, so a null value throws. A null map throws
     * NullPointerException and an empty map throws IllegalStateException. For example, {status:
     * "completed"} returns every row whose status is "completed". The returned list is never null.
     */
    public static <T> List<T> getListByCondition(Class<T> cls, Map<Property, Object> map) {
        if (map == null) {
            throw new NullPointerException("propertyObjectMap is not null and value is not null.");
        }
        if (map.isEmpty()) {
            throw new IllegalStateException("propertyObjectMap is not empty and value is not empty.");
        }
        List<T> entities = new ArrayList<>();
        Box<T> box = boxStore.boxFor(cls);
        BoxStore store = box.store;
        QueryBuilder<T> builder = new QueryBuilder<>(box, store.handle, store.dbNameByClass.get(box.entityClass));
        for (Map.Entry<Property, Object> item : map.entrySet()) {
            builder.equal(item.getKey(), item.getValue().toString());
        }
        entities.addAll(builder.build().find());
        return entities;
    }

    /**
     * Resolves the application context, makes sure its files directory and an "objectbox"
     * subfolder exist, and then builds the store there. Context methods are called through
     * reflection, and any failure there is rethrown as RuntimeException. A null files dir is
     * retried once before giving up.
     */
    public static void init(Context context) {
        BoxStoreBuilder builder = MyObjectBox.builder();
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            throw new NullPointerException("Context may not be null");
        } else {
            try {
                Object androidContext = appContext.getClass().getMethod("getApplicationContext").invoke(appContext);
                builder.context = androidContext;
            } catch (Exception e) {
                throw new RuntimeException("context must be a valid Android Context", e);
            }

            File baseDirectory;
            try {
                Method getFilesDir = appContext.getClass().getMethod("getFilesDir");
                baseDirectory = (File)getFilesDir.invoke(appContext);
                if (baseDirectory == null) {
                    System.err.println("getFilesDir() returned null - retrying once...");
                    baseDirectory = (File)getFilesDir.invoke(appContext);
                }
            } catch (Exception e) {
                throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)", e);
            }

            if (baseDirectory == null) {
                throw new IllegalStateException("Android files dir is null");
            } else if (!baseDirectory.exists()) {
                throw new IllegalStateException("Android files dir does not exist");
            } else {
                baseDirectory = new File(baseDirectory, "objectbox");
                if (!baseDirectory.exists()) {
                    // The mkdir result is ignored; existence is checked again instead.
                    baseDirectory.mkdir();
                    if (!baseDirectory.exists()) {
                        throw new RuntimeException("Could not init Android base dir at " + baseDirectory.getAbsolutePath());
                    }
                }

                if (!baseDirectory.isDirectory()) {
                    throw new RuntimeException("Android base dir is not a dir: " + baseDirectory.getAbsolutePath());
                } else {
                    builder.directory = baseDirectory;
                    try {
                        boxStore = builder.build();
                    } catch (FileCorruptException e) {
                        // On a corrupt file the build is retried once with usePreviousCommit set,
                        // so the store opens from the previous commit. A second failure propagates
                        // to the caller.
                        builder.usePreviousCommit = true;
                        boxStore = builder.build();
                    }
                }
            }
        }
    }

    /**
     * Throws NullPointerException if init has not run, because get() is still null.
     */
    public static <T> Box<T> on(Class<T> cls) {
        return get().boxFor(cls);
    }

    /**
     * Inserts when the entity id is 0 and updates otherwise; the cursor writes the new id back
     * into entity.
     */
    public static <T> void putData(Class<T> cls, Object entity) {
        Box box = boxStore.boxFor(cls);
        Cursor cursor = box.getWriter();
        try {
            cursor.put(entity);
            box.commitWriter(cursor);
        } finally {
            box.releaseWriter(cursor);
        }
    }

    /**
     * Removes every row of cls in one committed write transaction.
     */
    public static <T> void removeAllData(Class cls) {
        Box box = boxStore.boxFor(cls);
        Cursor cursor = box.getWriter();
        try {
            cursor.deleteAll();
            box.commitWriter(cursor);
        } finally {
            box.releaseWriter(cursor);
        }
    }
}
