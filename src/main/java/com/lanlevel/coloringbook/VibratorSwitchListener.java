/*
 * Saves the vibration toggle from the settings screen: every check change writes the new state
 * under "p_vibrator_open", which the screen reads back with a default of true.
 */
package com.lanlevel.coloringbook;

import android.widget.CompoundButton;

import app.ads.PreferenceUtils;

public final class VibratorSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingActivity activity;

    public VibratorSwitchListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean checked) {
        PreferenceUtils.putBoolean(activity, "p_vibrator_open", checked);
    }
}
