/*
 * Persists the hide-colored toggle as a boolean under "p_hide_colored_open", then passes the
 * values 1, 2, 4 and 5 to UIRefreshContainer.get().addUI on every change, whether the switch was
 * turned on or off.
 */
package com.lanlevel.coloringbook;

import android.widget.CompoundButton;

import com.lanlevel.coloringbook.item.UIRefreshContainer;

import app.ads.PreferenceUtils;

public final class HideColoredSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingActivity activity;

    public HideColoredSwitchListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean checked) {
        PreferenceUtils.putBoolean(activity, "p_hide_colored_open", checked);
        UIRefreshContainer.get().addUI(1);
        UIRefreshContainer.get().addUI(2);
        UIRefreshContainer.get().addUI(4);
        UIRefreshContainer.get().addUI(5);
    }
}
