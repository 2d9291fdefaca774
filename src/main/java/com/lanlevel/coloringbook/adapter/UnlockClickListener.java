/*
 * Handles the choice made in a paint-category unlock dialog, and only choice 1 acts. With choice 1
 * it plays a rewarded ad through the category adapter when one is ready. Otherwise, if showAd is
 * set, it shows an interstitial and opens the picture when the ad closes.
 */
package com.lanlevel.coloringbook.adapter;

import listeners.DialogDismissListener;

import app.ads.AdManager;

public final class UnlockClickListener implements DialogDismissListener {
    public final PaintCategoryListAdapter.UnlockHandler handler;
    public final String packName;
    public final String packId;
    public final boolean showAd;

    public UnlockClickListener(PaintCategoryListAdapter.UnlockHandler handler, String packName, String packId, boolean showAd) {
        this.handler = handler;
        this.packName = packName;
        this.packId = packId;
        this.showAd = showAd;
    }

    @Override
    public final void onDismiss(int choice) {
        PaintCategoryListAdapter.UnlockHandler listener = this.handler;
        if (choice == 1) {
            // The rewarded path wins whenever an ad for this placement is loaded, even when showAd
            // is false; with neither ad path available, choice 1 does nothing.
            if (AdManager.hasRewardedAd("list_unlock_1")) {
                listener.adapter.showReward(packName, packId);
            } else if (showAd) {
                PaintCategoryListAdapter adapter = listener.adapter;
                // When the interstitial closes (result 1), the picture opens as unlocked by an ad.
                AdManager.showAdWithProgress(adapter.mContext, "ad_inter_bench", result -> {
                    if (result == 1) {
                        adapter.startActivity(packName, packId, true);
                    }
                });
            }
        }
    }
}
