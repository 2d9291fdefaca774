/*
 * Opens a PrivacyDialog over the privacy screen when the policy text is tapped; the dialog is made
 * cancelable so the back key can dismiss it, unlike the activity beneath, which ignores back.
 */
package com.lanlevel.coloringbook;

import android.view.View;

import app.dialog.PrivacyDialog;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final PrivacyActivity activity;

    public PrivacyPolicyClickListener(final PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setCancelable(true);
        dialog.show();
    }
}
