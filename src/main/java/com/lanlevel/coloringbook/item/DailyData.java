/*
 * Holds the daily items as one shared DailyData grouped into Months, each a name plus a list of
 * CommonData items. init copies a parsed instance's fields and passes its months to setMonths,
 * which sorts the months newest first and each month's items by descending index.
 */
package com.lanlevel.coloringbook.item;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DailyData implements IItemBase, Cloneable {
    private static DailyData dailies;

    public static synchronized DailyData Instance() {
        if (dailies == null) {
            dailies = new DailyData();
        }
        return dailies;
    }

    private String version;
    private int isUpdate;
    private String host;
    private List<Months> months = new ArrayList<>();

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

    public List<Months> getMonths() {
        return months;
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
     * Keeps the caller's list itself and sorts it in place, so the caller sees the new order too.
     */
    public void setMonths(List<Months> months) {
        this.months = months;
        Collections.sort(months);
        for(Months m: months){
            Collections.sort(m.getDatas());
        }
    }

    public void init(DailyData data) {
        setVersion(data.getVersion());
        setIsUpdate(data.getIsUpdate());
        setHost(data.getHost());
        setMonths(data.getMonths());
    }

    public class Months implements Comparable<Months> {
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

        public void addDatas(CommonData data) {
            this.datas.add(data);
        }

        /**
         * Turns a "year/month" name into one integer by zero-padding the month to two digits. With
         * year 10, "10/11" gives 1011 and "11/3" gives 1103, so the later month compares larger;
         * without padding "11/3" would give 113.
         */
        private int formatYearMonth(String yearMonth) {
            // A name with no "/" throws ArrayIndexOutOfBoundsException while sorting.
            String[] parts = yearMonth.split("/");
            String year = parts[0];
            String month = parts[1];
            if (month.length() == 1) {
                month = "0".concat(month);
            }
            return Integer.parseInt(year + month);
        }

        @Override
        public int compareTo(Months item) {
            // Subtracting in reverse puts the later month first.
            return formatYearMonth(item.getName()) - formatYearMonth(this.name);
        }
    }

    /**
     * Shallow clone, so the months list is shared with this instance.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
