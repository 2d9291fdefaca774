package com.lemon.is.ad;

/**
 * One queued platform entry: the map key, its ad id, and the adapter instance (null if it could
 * not be created).
 */
public class PlatAdapter {

    private String index;

    private String adId;

    private IAdapter instance;


    public String getAdId() {
        return adId;
    }

    public String getIndex() {
        return index;
    }

    public IAdapter getInstance() {
        return instance;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setInstance(IAdapter instance) {
        this.instance = instance;
    }
}
