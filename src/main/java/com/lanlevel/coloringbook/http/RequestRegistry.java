/*
 * Holds one shared registry: data requests keyed by the canonical name of their result class, and
 * a queue of entries whose load failed. registerLoaders must run first. It sets the context that
 * saveData uses to read files, and it registers the category and banner entries. saveData picks
 * the data class by name, parses the stored file and passes the result to that class's singleton.
 * DailyData is recognised by saveData but not registered here.
 */
package com.lanlevel.coloringbook.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlevel.coloringbook.GameApplication;
import com.lanlevel.coloringbook.item.BannerData;
import com.lanlevel.coloringbook.item.CategoryData;
import com.lanlevel.coloringbook.item.DailyData;

import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import app.ads.AnalyticsLogger;
import app.ads.AssetReader;

public final class RequestRegistry {

    public static RequestRegistry instance;

    public static final String BANNER_CLASS_NAME = BannerData.class.getCanonicalName();
    public static final String CATEGORY_CLASS_NAME = CategoryData.class.getCanonicalName();
    public static final String DAILY_CLASS_NAME = DailyData.class.getCanonicalName();


    /**
     * Filled by LoadTaskCallback on each failure; a blocking deque so callback threads can add to
     * it.
     */
    public final LinkedBlockingDeque<RequestEntry> retryQueue = new LinkedBlockingDeque<>();
    /**
     * Insertion order is kept, so category comes before banner.
     */
    public final LinkedHashMap<String, RequestEntry> requests = new LinkedHashMap<>();
    public Context context;


    /**
     * Synchronized so that threads making the first call at the same moment get the same instance.
     */
    public static synchronized RequestRegistry getInstance() {
        if (instance == null) {
            instance = new RequestRegistry();
        }
        return instance;
    }

    /**
     * Calling this again replaces both entries with new objects under the same keys.
     */
    public final void registerLoaders(GameApplication application) {
        this.context = application;
        RequestEntry categoryEntry = new RequestEntry(CategoryData.class, "com.receive.category.data", "listCategories", "libCategroyData.dat", "load_config_lib_categroy");
        categoryEntry.context = this.context;
        requests.put(CATEGORY_CLASS_NAME, categoryEntry);
        RequestEntry bannerEntry = new RequestEntry(BannerData.class, "com.receive.category.banner.data", "listMainBanner", "libBannerData.dat", "load_config_lib_banner");
        bannerEntry.context = this.context;
        requests.put(BANNER_CLASS_NAME, bannerEntry);
    }

    /**
     * An unrecognised class name returns false without reading the file.
     */
    public final boolean saveData(final String className, final String fileName) {
        boolean result = false;
        try {
            // Once the file parses, the data counts as loaded even if init fails.
            if (BANNER_CLASS_NAME.equals(className)) {
                // A null parse result leaves result false and skips init.
                BannerData data = JSON.parseObject(AssetReader.readString(this.context, fileName), BannerData.class);
                if (data != null) {
                    result = true;
                    BannerData.Instance().init(data);
                }
            } else if (CATEGORY_CLASS_NAME.equals(className)) {
                CategoryData data = JSON.parseObject(AssetReader.readString(this.context, fileName), CategoryData.class);
                if (data != null) {
                    result = true;
                    CategoryData.Instance().init(data);
                }

            } else if (DAILY_CLASS_NAME.equals(className)) {
                DailyData data = JSON.parseObject(AssetReader.readString(this.context, fileName), DailyData.class);
                if (data != null) {
                    result = true;
                    DailyData.Instance().init(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject details = new JSONObject();
            details.put("target", className);
            details.put("datName", fileName);
            details.put("message", e.getMessage());
            // Any exception is logged and swallowed, and result keeps whatever value it had.
            AnalyticsLogger.logEvent(this.context, "unexpected", details.toString());
        }
        return result;
    }

}
