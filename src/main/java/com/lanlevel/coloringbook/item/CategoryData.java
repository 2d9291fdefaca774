/*
 * Holds the category feed as one shared CategoryData: a version, update flag, host, source marker
 * and an ordered list of named categories of CommonData items. init copies these from a parsed
 * instance and then calls resortCategory. resortCategory drops items dated after today, moves new
 * items to the front of each category and prepends a combined "All" category built from every
 * category plus CategoryLocal's items. AppFlags.shuffleEnabled decides whether parts of "All" are
 * shuffled.
 */
package com.lanlevel.coloringbook.item;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import config.AppFlags;

public class CategoryData implements IItemBase, Cloneable {
    private static CategoryData s_category_data;


    public static synchronized CategoryData Instance() {
        if (s_category_data == null) {
            s_category_data = new CategoryData();
        }
        return s_category_data;
    }


    private String version;
    private int isUpdate;
    private String host;
    private final int appendCount = 0;
    /**
     * Final list; setCategories and resortCategory refill it in place rather than replacing it.
     */
    private final List<Category> categories;
    public static final int SOURCE_SERVER = 0;//来自服务器
    public static final int SOURCE_LOCAL = 1;//来自本地
    private int src = SOURCE_SERVER;

    public CategoryData() {
        categories = new ArrayList<>();
    }

    @Override
    public String getVersion() {
        return version;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getHost() {
        return host;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Copies the given Category objects into this list, so the Category objects themselves are
     * shared with the source.
     */
    public void setCategories(List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    public void addCategories(Category category) {
        this.categories.add(category);
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getSrc() {
        return src;
    }

    /**
     * Inner (non-static) class, so each Category belongs to a CategoryData instance; setDatas
     * replaces its item list wholesale.
     */
    public class Category {
        private String name;
        private List<CommonData> datas = new ArrayList<>();

        public String getName() {
            return name;
        }

        public List<CommonData> getDatas() {
            return datas;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDatas(List<CommonData> datas) {
            this.datas = datas;
        }

        public void addDatas(CommonData datas) {
            this.datas.add(datas);
        }

        @Override
        public String toString() {
            String datasStr = "";
            for (CommonData data : datas) {
                datasStr += data.toString();
            }
            return "Category{" +
                    "name='" + name + '\'' +
                    ", datas=" + datasStr +
                    '}';
        }
    }

    /**
     * Builds today as the year followed by a two-digit month and day, so it parses to a number
     * that orders like the date; month 3, day 7 becomes the year digits followed by "0307".
     */
    private String getTodayString() {
        Calendar calendar = Calendar.getInstance();
        int monthInt = calendar.get(Calendar.MONTH) + 1;
        String month = monthInt < 10 ? "0" + monthInt : String.valueOf(monthInt);
        int dayInt = calendar.get(Calendar.DATE);
        String day = dayInt < 10 ? "0" + dayInt : String.valueOf(dayInt);
        return calendar.get(Calendar.YEAR) + month + day;
    }

    public void resortCategory() {
        // Drops items dated after today, puts new items first in each category
        // and builds the leading "All" category
        Category category = new Category();
        category.setName("All");
        List<Category> categories = new ArrayList<>();
        List<CommonData> newHotDatas = new ArrayList<>();
        List<CommonData> cacheHotDatas = new ArrayList<>();
        List<CommonData> cacheOldDatas = new ArrayList<>();
        List<CommonData> cacheNewDatas;
        List<CommonData> cacheOtherDatas;
        for (int i = 0; i < this.categories.size(); i++) {
            Category sourceCategory = this.categories.get(i);
            List<CommonData> datas = sourceCategory.getDatas();
            cacheNewDatas = new ArrayList<>();
            cacheOtherDatas = new ArrayList<>();
            for (CommonData data : datas) {
                // Items without a date are always kept; a date that is not a plain integer throws
                // NumberFormatException out of this method.
                if (data.getDate() == null || (Integer.parseInt(data.getDate()) <= Integer.parseInt(getTodayString()))) {
                    String tag = data.getXtag();
                    // Items with a TOP xtag that are not new go to the hot group. Items that are
                    // neither TOP nor new go to the old group.
                    if (tag != null && tag.contains(CommonData.XTAG_TOP) && data.getTag() != CommonData.TAG_NEW) {
                        cacheHotDatas.add(data);
                    } else {
                        if (data.getTag() != CommonData.TAG_NEW) {
                            cacheOldDatas.add(data);
                        }
                    }
                    // Independently of TOP, new items lead both "All" and their own category.
                    if (data.getTag() == CommonData.TAG_NEW) {
                        newHotDatas.add(data);
                        cacheNewDatas.add(data);
                    } else {
                        cacheOtherDatas.add(data);
                    }
                }
            }
            // Each category keeps its Category object but gets a fresh list holding its new items
            // first and then the rest, each group in its original order; future-dated items are
            // left out.
            sourceCategory.setDatas(cacheNewDatas);
            sourceCategory.getDatas().addAll(cacheOtherDatas);
            categories.add(sourceCategory);
        }
        // CategoryLocal's items join the hot group, so in "All" they sit after the new items and
        // before the old ones, and they are shuffled along with the hot group.
        cacheHotDatas.addAll(CategoryLocal.get().getDatas());
        category.getDatas().addAll(newHotDatas);
        // New items are never shuffled; only the hot and old groups are, and only when the flag is
        // on.
        if (AppFlags.shuffleEnabled) {
            Collections.shuffle(cacheHotDatas);
        }

        category.getDatas().addAll(cacheHotDatas);
        if (AppFlags.shuffleEnabled) {
            Collections.shuffle(cacheOldDatas);
        }
        category.getDatas().addAll(cacheOldDatas);
        // Final order: "All" first, then each source category in its original order.
        this.categories.clear();
        this.categories.add(0, category);
        this.categories.addAll(categories);

    }

    @Override
    public String toString() {
        String datasStr = "";
        for (Category data : categories) {
            datasStr += data.toString();
        }
        return "CategoryData{" +
                "version='" + version + '\'' +
                ", isUpdate=" + isUpdate +
                ", host='" + host + '\'' +
                ", categories=" + datasStr +
                '}';
    }

    public void init(CategoryData data) {
        setVersion(data.getVersion());
        setIsUpdate(data.getIsUpdate());
        setHost(data.getHost());
        setCategories(data.getCategories());
        setSrc(data.getSrc());
        // Runs on this instance's copied list after all the fields are set.
        resortCategory();
    }

    /**
     * Object.clone is shallow, so a clone shares the same categories list and Category objects
     * with this instance.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
