package config;

import android.os.Build;

import com.lanlevel.coloringbook.item.CategoryData;
import com.lanlevel.coloringbook.item.CommonData;

/**
 * Process-wide flags: build facts filled in by GameApplication, the picture being painted (set by
 * GameActivity), and the app's feature switches.
 */
public final class AppFlags {

    /**
     * Read once, when the class loads.
     */
    public static int sdkInt = Build.VERSION.SDK_INT;
    public static int versionCode;
    public static int toolbarHeight;
    public static String channel;

    /**
     * Category and id of the picture being painted, for the analytics events of the painting.
     */
    public static String itemGroup;
    public static String itemId;

    /**
     * Set while the app itself (not a picture) is being shared, so the share result is logged as
     * an app share.
     */
    public static boolean appShare;
    /**
     * Cleared before leaving the app for a share target, so coming back is not a resume.
     */
    public static boolean resumeAdEnabled = true;
    public static boolean isFirstLaunch;
    public static boolean isLargeScreen;
    /**
     * Doubles the region number labels of the colouring drawable.
     */
    public static boolean largeLabels;
    /**
     * Shuffles the hot and old pictures of the "All" category.
     */
    public static boolean shuffleEnabled;
    /**
     * Corner radius in px of the picture thumbnails.
     */
    public static int cornerRadius = 16;

    /**
     * Pictures are fetched from the server and their replay is shown on the completed screen.
     */
    public static boolean isOnline() {
        // Fixed to true, so callers always take the online path.
        return true;
    }

    public static boolean canExportVideo() {
        return true;
    }

    /**
     * The share dialog offers the video as well as the image.
     */
    public static boolean isVideoShareEnabled() {
        return true;
    }

    /**
     * A finished colour plays its animation in the palette.
     */
    public static boolean isFinishAnimationEnabled() {
        return true;
    }

    /**
     * Name of the category the picture belongs to, skipping the collected "All"; null when no
     * loaded category holds it.
     */
    public static String getCategory(String itemId) {
        // A match in "All" is kept only as a fallback. A picture in "All" and "Animals" gives
        // "Animals"; a picture only in "All" gives "All".
        String found = null;
        for (CategoryData.Category category : CategoryData.Instance().getCategories()) {
            for (CommonData item : category.getDatas()) {
                // Items with a null id never match, and a null itemId matches nothing.
                if (item.getItemId() != null && item.getItemId().equals(itemId)) {
                    if (!"All".equals(category.getName())) {
                        return category.getName();
                    }
                    found = category.getName();
                }
            }
        }
        return found;
    }

    /**
     * The picture's flag (the game flag passed to GameActivity as g_flag); null when unknown.
     */
    public static String getFlagId(String itemId) {
        // The first match in category order wins, "All" included.
        for (CategoryData.Category category : CategoryData.Instance().getCategories()) {
            for (CommonData item : category.getDatas()) {
                if (item.getItemId() != null && item.getItemId().equals(itemId)) {
                    return item.getFlag();
                }
            }
        }
        return null;
    }
}
