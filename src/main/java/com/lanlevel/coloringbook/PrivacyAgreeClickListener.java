/*
 * Confirm handler for the privacy screen: records agreement by passing 1 and "sp:privacy:show" to
 * PreferenceUtils.putInt, then finishes the activity.
 */
package com.lanlevel.coloringbook;

import android.view.View;

import app.ads.PreferenceUtils;

public final class PrivacyAgreeClickListener implements View.OnClickListener {

    public final PrivacyActivity activity;

    public PrivacyAgreeClickListener(final PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        PreferenceUtils.putInt(activity, 1, "sp:privacy:show");
        activity.finish();
    }
}
