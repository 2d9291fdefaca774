/*
 * Reads and writes PaintingStatusItem rows looked up by itemId, always through ObjectBox's static
 * methods. Lookups build a one- or two-entry Property-to-value map for getListByCondition. Updates
 * load the single matching row or start a new one, set fields, and put it back. The single-row
 * lookups treat zero matches and several matches alike as not found. An update on a duplicated
 * itemId therefore inserts yet another row, while deletePaintItemLike removes all of the
 * duplicates. Status is compared against the literal strings "completed" and "inprogress".
 */
package com.lanlevel.coloringbook.orm;

import com.lanlevel.coloringbook.item.BannerData;

import io.objectbox.Property;

import java.util.HashMap;
import java.util.List;

public class OilPaintDBHelper {
    /**
     * Deletes every row whose itemId equals id, not only the first, and skips null entries.
     */
    public static void deletePaintItemLike(String id) {
        List<PaintingStatusItem> paintingStatusItems = getPaintItem(id);
        if (paintingStatusItems.size() <= 0) {
            return;
        }
        for (int i = 0; i < paintingStatusItems.size(); i++) {
            if (paintingStatusItems.get(i) != null) {
                ObjectBox.deleteData(paintingStatusItems.get(i), PaintingStatusItem.class);
            }
        }
    }

    /**
     * Deletes only when exactly one row matches id.
     */
    public static void deletePaintingItem(final String id) {
        PaintingStatusItem paintingStatusItem = queryPaintingItem(id);
        if (paintingStatusItem != null) {
            ObjectBox.deleteData(paintingStatusItem, PaintingStatusItem.class);
        }
    }

    /**
     * Counts rows whose status equals "completed". Unlike getCompletedList, no check that the
     * store is open precedes the query.
     */
    public static int getCompletedCount() {
        HashMap<Property, Object> conditions = new HashMap<>();
        conditions.put(PaintingStatusItem_.status, "completed");
        List<PaintingStatusItem> result = ObjectBox.getListByCondition(PaintingStatusItem.class, conditions);
        if (result != null) {
            return result.size();
        }
        return 0;
    }

    /**
     * Returns null before ObjectBox.init has run; otherwise returns a list that may be empty.
     */
    public static List<PaintingStatusItem> getCompletedList() {
        if (ObjectBox.get() == null) {
            return null;
        }
        HashMap<Property, Object> conditions = new HashMap<>();
        conditions.put(PaintingStatusItem_.status, "completed");
        List<PaintingStatusItem> result = ObjectBox.getListByCondition(PaintingStatusItem.class, conditions);
        return result;
    }


    /**
     * Same as getCompletedCount, but for status "inprogress".
     */
    public static int getInProgressCount() {
        HashMap<Property, Object> conditions = new HashMap<>();
        conditions.put(PaintingStatusItem_.status, "inprogress");
        List<PaintingStatusItem> result = ObjectBox.getListByCondition(PaintingStatusItem.class, conditions);
        if (result != null) {
            return result.size();
        }
        return 0;
    }

    public static List<PaintingStatusItem> getInProgressList() {
        if (ObjectBox.get() == null) {
            return null;
        }
        HashMap<Property, Object> conditions = new HashMap<>();
        conditions.put(PaintingStatusItem_.status, "inprogress");
        List<PaintingStatusItem> result = ObjectBox.getListByCondition(PaintingStatusItem.class, conditions);
        return result;
    }

    /**
     * Returns all rows for id; used by deletePaintItemLike to reach duplicates.
     */
    private static List<PaintingStatusItem> getPaintItem(String id) {
        HashMap<Property, Object> conditions = new HashMap<>();
        conditions.put(PaintingStatusItem_.itemId, id);
        List<PaintingStatusItem> result = ObjectBox.getListByCondition(PaintingStatusItem.class, conditions);
        return result;
    }

    /**
     * Returns null when zero rows, or more than one, match itemId.
     */
    public static PaintingStatusItem queryPaintingItem(String itemId) {
        HashMap<Property, Object> conditions = new HashMap<>();
        conditions.put(PaintingStatusItem_.itemId, itemId);
        List<PaintingStatusItem> result = ObjectBox.getListByCondition(PaintingStatusItem.class, conditions);
        if (result.size() != 1) {
            return null;
        }
        return result.get(0);
    }



    /**
     * Updates or creates a row. A loaded row keeps its stored id, so putData overwrites it; a new
     * row has id 0 and is inserted. For example, the first call for "a1" inserts a row and a
     * second call for "a1" updates that row. pic_version is filled from BannerData only when it is
     * null or empty, so an existing version survives. savePath is not touched.
     */
    public static void updatePaintingItem(final String status, final String id, final String filledIds, final String pickColor, final String allSortColor, final int percent) {
        PaintingStatusItem paintingStatusItem = queryPaintingItem(id);
        if (paintingStatusItem == null) {
            paintingStatusItem = new PaintingStatusItem();
        }
        if(paintingStatusItem.getPic_version() == null||paintingStatusItem.getPic_version().equalsIgnoreCase("")){
            paintingStatusItem.setPic_version(BannerData.Instance().getVersion());
        }
        paintingStatusItem.setStatus(status);
        paintingStatusItem.setItemId(id);
        paintingStatusItem.setFilledIds(filledIds);
        paintingStatusItem.setPickColor(pickColor);
        paintingStatusItem.setAllSortColor(allSortColor);
        paintingStatusItem.setPercent(percent);
        ObjectBox.putData(PaintingStatusItem.class, paintingStatusItem);
    }

    /**
     * A row must match both status and itemId, and exactly one row must match.
     */
    public static PaintingStatusItem queryPaintingItem(String status, String itemId) {
        HashMap<Property, Object> conditions = new HashMap<>();
        conditions.put(PaintingStatusItem_.status, status);
        conditions.put(PaintingStatusItem_.itemId, itemId);
        List<PaintingStatusItem> result = ObjectBox.getListByCondition(PaintingStatusItem.class, conditions);
        if (result.size() != 1) {
            return null;
        }
        return result.get(0);
    }

    /**
     * Unlike the other overloads, this one always overwrites pic_version with picVersion.
     * filledIds, colors, percent and savePath keep their stored values.
     */
    public static void updatePaintingItem(final String status, final String id, final String picVersion) {
        PaintingStatusItem paintingStatusItem = queryPaintingItem(id);
        if (paintingStatusItem == null) {
            paintingStatusItem = new PaintingStatusItem();
        }
        paintingStatusItem.getId();
        paintingStatusItem.setStatus(status);
        paintingStatusItem.setItemId(id);
        paintingStatusItem.setPic_version(picVersion);
        ObjectBox.putData(PaintingStatusItem.class, paintingStatusItem);
    }


    /**
     * A new row made here has no status yet: only itemId, savePath and version are set.
     */
    public static void updatePaintingItem(final String id, final String savePath) {
        PaintingStatusItem paintingStatusItem = queryPaintingItem(id);
        if (paintingStatusItem == null) {
            paintingStatusItem = new PaintingStatusItem();
        }
        if(paintingStatusItem.getPic_version() == null||paintingStatusItem.getPic_version().equalsIgnoreCase("")){
            paintingStatusItem.setPic_version(BannerData.Instance().getVersion());
        }
        // On an existing row, status, colors, filledIds and percent keep their stored values; only
        // itemId and savePath are rewritten.
        paintingStatusItem.setItemId(id);
        paintingStatusItem.setSavePath(savePath);
        ObjectBox.putData(PaintingStatusItem.class, paintingStatusItem);
    }
}
