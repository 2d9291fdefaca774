package com.lanlevel.coloringbook;

import android.view.View;

/**
 * Closes settings. Nothing is saved here, since each switch persists its value on change.
 */
public final class SettingBackClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingBackClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
