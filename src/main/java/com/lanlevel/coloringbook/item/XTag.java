/*
 * Plain mutable holder for two tag strings, an ad tag and a border tag, both starting as empty
 * strings.
 */
package com.lanlevel.coloringbook.item;

public class XTag {

    public static final String XTAG_AD = "VIDEO";
    public static final String XTAG_BORDER_HALLOWEEN = "BORDER_HALLOWEEN";

    private final String AD_DEFAULT = "";
    private final String BORDER_DEFAULT = "";

    private final String BORDER_HALLOWEEN = "halloween";

    /**
     * Package-private, so code in this package can also assign these fields directly without the
     * setters.
     */
    String ad = AD_DEFAULT;
    String border = BORDER_DEFAULT;

    public XTag() {
    }

    public String getAd() {
        return ad;
    }

    public String getBorder() {
        return border;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setBorder(String border) {
        this.border = border;
    }

}
