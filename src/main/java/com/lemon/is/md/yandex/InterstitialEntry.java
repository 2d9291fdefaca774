/*
 * Pairs a loaded interstitial with its ad unit id and a priority level, so the manager can sort
 * its cache and show the lowest level first.
 */
package com.lemon.is.md.yandex;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 插屏广告及其排序优先级
 */
public final class InterstitialEntry implements Serializable, Comparable {

    public static final HashMap levels = new HashMap<String, Integer>();

    int level;
    String id;
    InterstitialAd interstitialAd;

    public InterstitialEntry(String adUnitId, InterstitialAd interstitialAd) {
        // An id missing from levels gets the map's current size, so with two ids mapped an unknown
        // id gets level 2.
        this.level = levels.containsKey(adUnitId) ? (int) levels.get(adUnitId) : levels.size();
        this.id = adUnitId;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        final InterstitialEntry other = (InterstitialEntry) o;
        // Ascending order: levels 0 and 2 give -2, so the level-0 entry sorts first.
        return level - other.level;
    }

    @Override
    public final String toString() {
        return "YandexInterLevel{" +
                "level=" + level +
                ", id='" + id + '\'' +
                ", interstitialAd=" + interstitialAd +
                '}';
    }
}
