/*
 * Full-screen dialog that shows a page bundled in the app's assets inside a WebView and closes
 * through PrivacyCloseClickListener on one view. Both constructors only apply the shared theme and
 * keep no activity reference.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanlevel.coloringbook.PrivacyActivity;

public final class PrivacyDialog extends Dialog implements View.OnClickListener {
    public PrivacyDialog(PrivacyActivity activity) {
        super(activity, 2131952789);
    }

    /** The same page opened from the settings screen. */
    public PrivacyDialog(Activity activity) {
        super(activity, 2131952789);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        v.getId();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558497);
        // The window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            ((WebView) this.findViewById(2131362376)).loadUrl("file:///android_asset/sites.google.com/index.html");
            this.findViewById(2131362013).setOnClickListener(new PrivacyCloseClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void show() {
        super.show();
    }
}
