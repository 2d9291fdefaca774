/*
 * Bound as the click callback: when it fires, it reports code 0 with an empty sku to the dialog's
 * result callback, if set, then dismisses the dialog.
 */
package shop;

import app.util.ClickBinder;

public final class DismissTouchListener implements ClickBinder.ClickCallback {
    public final ShopDialog dialog;

    public DismissTouchListener(ShopDialog d) {
        dialog = d;
    }

    @Override
    public final void onPicked() {
        ShopDialog dialog = this.dialog;
        ShopDialog.ResultCallback listener = dialog.listener;
        if (listener != null) {
            listener.onResult(0, "");
        }
        dialog.dismiss();
    }
}
