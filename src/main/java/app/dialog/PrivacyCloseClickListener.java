/*
 * Click handler that only dismisses the privacy dialog; PrivacyDialog.onCreate sets it on its
 * close view.
 */
package app.dialog;

import android.view.View;

public final class PrivacyCloseClickListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    public PrivacyCloseClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
