/*
 * Privacy consent screen: it shows the layout, underlines the policy text and makes it open the
 * policy dialog, and makes the confirm button record agreement and close. Back press does nothing,
 * so the confirm button is the screen's own way out.
 */
package com.lanlevel.coloringbook;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class PrivacyActivity extends Activity {

    @Override
    public final void onBackPressed() {
        // Back press is ignored on this screen
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        try {
            final TextView textView = findViewById(R.id.txt_privacy_policy);
            // Adds the underline bit to the existing paint flags, keeping any flags already set.
            textView.getPaint().setFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.setOnClickListener(new PrivacyPolicyClickListener(this));
            final Button btnAgree = findViewById(R.id.btn_confirm);
            btnAgree.setOnClickListener(new PrivacyAgreeClickListener(this));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
