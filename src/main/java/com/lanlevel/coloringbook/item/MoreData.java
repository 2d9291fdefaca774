package com.lanlevel.coloringbook.item;

/**
 * One entry of the more-apps list (assets/3.json and the server's more.json): the app's package,
 * the link opened when it is not installed ({mt_gaid} stands for the advertising id), its tag
 * (1: labelled, 2: also shown in the top strip) and its image path under the CDN.
 */
public class MoreData {
    /**
     * A JSON bean parser matches keys to these setter names, so renaming one drops that key.
     */
    private String packageName;
    private String link;
    private int tag;
    private String image;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
