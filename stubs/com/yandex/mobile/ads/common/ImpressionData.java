// Stand-in for the Yandex Mobile Ads SDK's ImpressionData: the (here empty) data of an impression.
package com.yandex.mobile.ads.common;

public final class ImpressionData {

    public String getRawData() {
        // Always an empty JSON object here; the SDK gives the impression's data.
        return "{}";
    }
}
