/*
 * Pairs a platform key from the ad configuration map with that platform's ad id and the IAdapter
 * instance used to load and show its ads; the proxies queue these records.
 */
package com.lemon.is.ad;

public class PlatAdapter {

    private String platformKey;

    private String adId;

    private IAdapter instance;


    public String getAdId() {
        return adId;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public IAdapter getInstance() {
        return instance;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPlatformKey(String platformKey) {
        this.platformKey = platformKey;
    }

    public void setInstance(IAdapter instance) {
        this.instance = instance;
    }
}
