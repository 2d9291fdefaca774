/*
 * Keeps the home banner list and its feed metadata in one shared BannerData. init takes a parsed
 * instance, copies its version, update flag and host, and passes its banners through setDatas.
 * setDatas keeps only the banners whose two version fields match the running AppFlags.versionCode.
 * BannerItem carries one banner's type code, item id, banner and url strings plus those version
 * fields.
 */
package com.lanlevel.coloringbook.item;

import java.util.ArrayList;
import java.util.List;

import config.AppFlags;

public class BannerData implements IItemBase {
    /**
     * Created lazily on the first Instance call.
     */
    private static BannerData s_banner_data;

    public static BannerData Instance() {
        if (s_banner_data == null) {
            s_banner_data = new BannerData();
        }
        return s_banner_data;
    }

    private String version;
    private String host;
    private int isUpdate;
    private String updatePicVersion;
    private String updateAppVersion;
    /**
     * Final list that setDatas refills in place, so a reference obtained from getDatas sees each
     * new filtered set.
     */
    private final List<BannerItem> datas = new ArrayList<>();

    @Override
    public String getVersion() {
        return version;
    }

    public String getHost() {
        return host;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getUpdatePicVersion() {
        return updatePicVersion;
    }

    public String getUpdateAppVersion() {
        return updateAppVersion;
    }

    public List<BannerItem> getDatas() {
        return datas;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void initHosts() {

    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setUpdatePicVersion(String updatePicVersion) {
        this.updatePicVersion = updatePicVersion;
    }

    public void setUpdateAppVersion(String updateAppVersion) {
        this.updateAppVersion = updateAppVersion;
    }

    /**
     * Clears the list and re-adds the qualifying entries in input order. An entry is dropped first
     * if its deprecated version is nonzero and above AppFlags.versionCode; otherwise its v string
     * decides. Example: with versionCode 12, v "<|15" keeps the entry because 12 < 15, while
     * ">=|15" drops it.
     */
    public void setDatas(List<BannerItem> datas) {
        this.datas.clear();
        for (BannerItem data : datas) {
            if (data.getVersion() == 0 || data.getVersion() <= AppFlags.versionCode) {
                try {
                    // v has the form "<op>|<versionCode>", e.g. "<|15"
                    String v = data.getV();
                    // A null or empty condition means no restriction, so the entry is kept.
                    if (v == null || "".equalsIgnoreCase(v)) {
                        this.datas.add(data);
                    } else {
                        // split takes a regular expression, so the bar is escaped; "<=|15" yields
                        // op "<=" and value 15.
                        String[] parts = v.split("\\|");
                        String op = parts[0];
                        int value = Integer.parseInt(parts[1]);
                        switch (op) {
                            case "=":
                                if (AppFlags.versionCode == value) {
                                    this.datas.add(data);
                                }
                                break;
                            case "<=":
                                if (AppFlags.versionCode <= value) {
                                    this.datas.add(data);
                                }
                                break;
                            case ">=":
                                if (AppFlags.versionCode >= value) {
                                    this.datas.add(data);
                                }
                                break;
                            case "<":
                                if (AppFlags.versionCode < value) {
                                    this.datas.add(data);
                                }
                                break;
                            case ">":
                                if (AppFlags.versionCode > value) {
                                    this.datas.add(data);
                                }
                                break;
                            // An unknown operator keeps the entry rather than hiding it.
                            default:
                                this.datas.add(data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    // A malformed condition, such as one with no "|" part or a non-numeric value,
                    // ends up here and the entry is still kept.
                    e.printStackTrace();
                    this.datas.add(data);
                }
            }
        }
    }

    public void addBannerItem(BannerItem item) {
        this.datas.add(item);
    }

    /**
     * Codes for BannerItem.type; this class only stores them and does not check a type against
     * them.
     */
    public static class BannerItem {
        public static final int TYPE_GROUP_ITEMS = 1;
        public static final int TYPE_APP = 2;
        public static final int TYPE_SINGLE_ITEM = 3;
        public static final int TYPE_WEB = 4;
        public static final int TYPE_PAY = 5;
        public static final int TYPE_SHARE = 6;
        private int type;
        private String itemId;
        private String banner;
        private String url;
        /**
         * Zero means no minimum; when it is nonzero, setDatas applies it before the v condition.
         */
        @Deprecated
        private int version = 0;
        private String v;// version condition "<op>|<versionCode>"

        public int getType() {
            return type;
        }

        public String getItemId() {
            return itemId;
        }

        public String getBanner() {
            return banner;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }

        public String getV() {
            return v;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setV(String v) {
            this.v = v;
        }
    }

    @Override
    public String toString() {
        // Appends each BannerItem's toString, which BannerItem does not override.
        String datasStr = "";
        for (BannerItem item : datas) {
            datasStr += item.toString();
        }
        return "BannerData{" +
                "version='" + version + '\'' +
                ", host='" + host + '\'' +
                ", isUpdate=" + isUpdate +
                ", updatePicVersion" + updatePicVersion +
                ", updateAppVersion" + updateAppVersion +
                ", datas=" + datasStr +
                '}';
    }

    /**
     * Copies from a parsed instance; updatePicVersion and updateAppVersion are not copied, and
     * initHosts runs last.
     */
    public void init(BannerData data) {
        setVersion(data.getVersion());
        setIsUpdate(data.getIsUpdate());
        setHost(data.getHost());
        setDatas(data.getDatas());
        initHosts();
    }
}
