// Stand-in for Google's native ad templates' TemplateView: a FrameLayout that shows a native ad's
// headline, body and call to action as a plain grey placeholder card.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    private NativeTemplateStyle styles;
    private NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Styles are only stored here and never used, unlike the real TemplateView, which applies them
     * to its views.
     */
    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        removeAllViews();
        if (nativeAd == null) {
            return;
        }
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.LTGRAY);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        card.setPadding(pad, pad, pad, pad);
        card.addView(text(nativeAd.getHeadline()));
        card.addView(text(nativeAd.getBody()));
        card.addView(text(nativeAd.getCallToAction()));
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.DKGRAY);
        return view;
    }
}
