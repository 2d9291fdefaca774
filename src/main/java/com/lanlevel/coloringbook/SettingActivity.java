/*
 * Settings screen: onCreate gives each row of the layout its click handler and binds three
 * switches to boolean preferences. Each switch is first set from its stored value, then given a
 * listener that writes changes back. The version name from AnalyticsLogger is shown with a "v"
 * prefix.
 */
package com.lanlevel.coloringbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import app.ads.AnalyticsLogger;
import app.ads.PreferenceUtils;
import app.dialog.PrivacyDialog;
import app.dialog.RateDialog;
import app.share.Sharer;

public class SettingActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.setting_back).setOnClickListener(new SettingBackClickListener(this));
        // Rate opens the rating dialog (five stars lead to the store).
        findViewById(R.id.setting_rate).setOnClickListener(v -> new RateDialog(this).show());
        // Share passes null as the share-done listener, while the setting_fb row goes through
        // ShowDialogClickListener with an empty listener instead.
        findViewById(R.id.setting_share).setOnClickListener(v -> Sharer.shareToApp(this, null));
        findViewById(R.id.setting_feedback).setOnClickListener(v -> AnalyticsLogger.showFeedback(this));
        findViewById(R.id.setting_privacy_policy).setOnClickListener(v -> new PrivacyDialog(this).show());
        // Opens the shading picker as a separate activity; its choice is saved by ShadingColors,
        // not by this screen.
        findViewById(R.id.setting_shading).setOnClickListener(v -> startActivity(new Intent(this, ShadingEffectActivity.class)));
        findViewById(R.id.setting_fb).setOnClickListener(new ShowDialogClickListener(this));
        findViewById(R.id.setting_clear_cache).setOnClickListener(new ClearCacheClickListener(this));
        final Switch vibratorSwitch = findViewById(R.id.setting_vibrator_switch);
        final Switch hideColoredSwitch = findViewById(R.id.setting_hide_already_done_switch);
        final Switch autoSwitchColor = findViewById(R.id.setting_auto_switch_color);
        // Defaults when nothing is stored: vibration on, hide colored off, auto switch color on.
        vibratorSwitch.setChecked(PreferenceUtils.getBoolean(this, "p_vibrator_open", true));
        hideColoredSwitch.setChecked(PreferenceUtils.getBoolean(this, "p_hide_colored_open", false));
        autoSwitchColor.setChecked(PreferenceUtils.getBoolean(this, "p_auto_switch_color", true));
        // Listeners are attached only after setChecked, so loading the stored states neither
        // rewrites the preferences nor triggers the hide-colored refresh calls.
        vibratorSwitch.setOnCheckedChangeListener(new VibratorSwitchListener(this));
        hideColoredSwitch.setOnCheckedChangeListener(new HideColoredSwitchListener(this));
        autoSwitchColor.setOnCheckedChangeListener(new AutoSwitchColorListener(this));
        final TextView textVersion = findViewById(R.id.txt_version);
        String versionName = AnalyticsLogger.getVersionName(this);
        textVersion.setText(String.format("v%s", versionName));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
