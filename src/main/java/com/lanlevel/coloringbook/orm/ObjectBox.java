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

/**
 * Static wrapper around one BoxStore; init must run before any other method, since boxStore stays
 * null until then.
 */
public class ObjectBox
{
    private static BoxStore boxStore;

    /**
     * Deletes by the entity's id within a write cursor; a commit happens only if deleteEntity does
     * not throw, and the cursor is released either way.
     */
    public static <T> void deleteData(Object obj, Class cls) {
        Box box = boxStore.boxFor(cls);
        Cursor cursorT = box.d();
        try {
            cursorT.deleteEntity(cursorT.getId(obj));
            box.a(cursorT);
        } finally {
            box.f(cursorT);
        }
    }

    public static BoxStore get() {
        return boxStore;
    }

    /**
     * Reads every stored entity through a read cursor, so the list is empty when the box has no
     * rows.
     */
    public static <T> List getAllData(Class cls) {
        Box box = boxStore.boxFor(cls);
        List paintingStatus = new ArrayList<>();
        Cursor cursorT = box.c();
        try {
            Object set = cursorT.first();
            while (set != null) {
                paintingStatus.add(set);
                set = cursorT.next();
            }
        } finally {
            box.e(cursorT);
        }
        return paintingStatus;
    }

    /**
     * Each entry becomes one string condition on the query; non-string values are compared by
     * their toString text. A null value throws a NullPointerException.
     */
    public static <T> List<T> getListByCondition(Class<T> cls, Map<Property, Object> map) {
        if (map == null) {
            throw new NullPointerException("propertyObjectMap is not null and value is not null.");
        }
        if (map.isEmpty()) {
            throw new IllegalStateException("propertyObjectMap is not empty and value is not empty.");
        }
        List<T> paintingStatus = new ArrayList<>();
        Box<T> box = boxStore.boxFor(cls);
        BoxStore store = box.a;
        QueryBuilder<T> builder = new QueryBuilder<>(box, store.c, (String) store.d.get(box.b));
        for (Map.Entry<Property, Object> item : map.entrySet()) {
            builder.b(item.getKey(), item.getValue().toString());
        }
        paintingStatus.addAll(builder.a().a());
        return paintingStatus;
    }

    /**
     * Stores the database under the app's files dir in an "objectbox" subfolder.
     */
    public static void init(Context context) {
        BoxStoreBuilder builder = MyObjectBox.builder();
        Context context2 = context.getApplicationContext();
        if (context2 == null) {
            throw new NullPointerException("Context may not be null");
        } else {
            try {
                Object androidContext = context2.getClass().getMethod("getApplicationContext").invoke(context2);
                builder.e = androidContext;
            } catch (Exception e) {
                throw new RuntimeException("context must be a valid Android Context", e);
            }

            File baseDirectory;
            try {
                Method getFilesDir = context2.getClass().getMethod("getFilesDir");
                baseDirectory = (File)getFilesDir.invoke(context2);
                if (baseDirectory == null) {
                    // getFilesDir may return null once under load, so it is called a second time
                    // before giving up.
                    System.err.println("getFilesDir() returned null - retrying once...");
                    baseDirectory = (File)getFilesDir.invoke(context2);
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
                    baseDirectory.mkdir();
                    if (!baseDirectory.exists()) {
                        throw new RuntimeException("Could not init Android base dir at " + baseDirectory.getAbsolutePath());
                    }
                }

                if (!baseDirectory.isDirectory()) {
                    throw new RuntimeException("Android base dir is not a dir: " + baseDirectory.getAbsolutePath());
                } else {
                    builder.c = baseDirectory;
                    try {
                        boxStore = builder.a();
                    } catch (FileCorruptException e) {
                        builder.f = true;
                        boxStore = builder.a();
                    }
                }
            }
        }
    }

    public static <T> Box<T> on(Class<T> cls) {
        return get().boxFor(cls);
    }

    /**
     * Inserts when the entity id is 0 and updates otherwise; the cursor writes the new id back
     * into obj.
     */
    public static <T> void putData(Class<T> cls, Object obj) {
        Box box = boxStore.boxFor(cls);
        Cursor cursorT = box.d();
        try {
            cursorT.put(obj);
            box.a(cursorT);
        } finally {
            box.f(cursorT);
        }
    }

    public static <T> void removeAllData(Class cls) {
        Box box = boxStore.boxFor(cls);
        Cursor cursorT = box.d();
        try {
            cursorT.deleteAll();
            box.a(cursorT);
        } finally {
            box.f(cursorT);
        }
    }
}
