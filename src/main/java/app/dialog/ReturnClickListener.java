/*
 * Return button of a StoreLinkDialog. It passes the dialog to StoreLinkDialog.handleReturn and
 * does nothing else itself.
 */
package app.dialog;

import android.view.View;

public final class ReturnClickListener implements View.OnClickListener {

    public final StoreLinkDialog dialog;

    public ReturnClickListener(StoreLinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        StoreLinkDialog.handleReturn(dialog);
    }
}
