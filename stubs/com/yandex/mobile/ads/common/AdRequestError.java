// Stand-in for the Yandex Mobile Ads SDK's AdRequestError: the code and text of a failed load
// (the stand-in loads never fail, but listeners take this type).
package com.yandex.mobile.ads.common;

public final class AdRequestError {

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
