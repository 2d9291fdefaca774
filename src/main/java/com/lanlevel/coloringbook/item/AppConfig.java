/*
 * Holds the app's ad switches, the mediation choice, the ad progress settings and a
 * cross-promotion list in one shared AppConfig that callers reach through getIns. getIns builds a
 * default instance on first use, and init swaps in another instance, so values read before init
 * come from the defaults. Each switch is an int compared against the AD_STATUS values.
 */
package com.lanlevel.coloringbook.item;

public class AppConfig {
    /**
     * Created lazily by getIns and replaced wholesale by init.
     */
    private static AppConfig ins;

    public static AppConfig getIns() {
        if (ins == null) {
            ins = new AppConfig();
        }
        return ins;
    }

    /**
     * Status values for the launcher, enter, exit and freeDiamond switches; they are static but
     * not final, so they can be reassigned.
     */
    public static int AD_STATUS_OPEN = 1;
    public static int AD_STATUS_CLOSE = 0;
    public static int AD_STATUS_ODD = 3;

    public int mediation = 1;
    /**
     * Each ad switch starts at AD_STATUS_OPEN (1) until it is set or the instance is replaced by
     * init.
     */
    private int launcher = AD_STATUS_OPEN;
    private int enter = AD_STATUS_OPEN;
    private int exit = AD_STATUS_OPEN;
    private int freeDiamond = AD_STATUS_OPEN;
    private int adProgress = 0;
    private int adProgressDuration = 1500;

    public int getAdProgress() {
        return adProgress;
    }

    public void setAdProgress(int adProgress) {
        this.adProgress = adProgress;
    }

    public void setAdProgressDuration(int adProgressDuration) {
        this.adProgressDuration = adProgressDuration;
    }

    public int getAdProgressDuration() {
        return adProgressDuration;
    }

    /**
     * True only when adProgress is exactly 1; the default 0 and any other value read as off.
     */
    public boolean isAdProgress() {
        return adProgress == 1;
    }

    public int getLauncher() {
        return launcher;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getFreeDiamond() {
        return freeDiamond;
    }

    public void setLauncher(int launcher) {
        this.launcher = launcher;
    }

    public void setEnter(int enter) {
        this.enter = enter;
    }

    public void setExit(int exit) {
        this.exit = exit;
    }

    public void setFreeDiamond(int freeDiamond) {
        this.freeDiamond = freeDiamond;
    }

    /**
     * Replaces the shared instance that getIns returns with the given config and leaves the object
     * it is called on unchanged; passing null makes the next getIns build fresh defaults.
     */
    public void init(AppConfig config) {
        ins = config;

    }

    public void setMediation(int mediation) {
        this.mediation = mediation;
    }

    /**
     * Cross-promotion entries ({"burl", "surl", "link", "region"}) that the CPS ad adapter shows,
     * read through config.RemoteConfig.
     */
    private com.alibaba.fastjson.JSONArray cpsList;

    public com.alibaba.fastjson.JSONArray getCpsList() {
        return cpsList;
    }

    public void setCpsList(com.alibaba.fastjson.JSONArray cpsList) {
        this.cpsList = cpsList;
    }

    public int getMediation() {
        return mediation;
    }

    @Override
    public String toString() {
        // Leaves out cpsList.
        return "AppConfig{" +
                "mediation=" + mediation +
                ", launcher=" + launcher +
                ", enter=" + enter +
                ", exit=" + exit +
                ", freeDiamond=" + freeDiamond +
                ", adProgress=" + adProgress +
                ", adProgressDuration=" + adProgressDuration +
                '}';
    }
}
