package shop;

import touch.ClickBinder;

public final class DismissTouchListener implements ClickBinder.Callback {
    public final ShopDialog dialog;

    public DismissTouchListener(ShopDialog d) {
        dialog = d;
    }

    /**
     * Reports result 0 with an empty sku to the listener, if any, and then closes the dialog.
     */
    @Override
    public final void dismiss() {
        ShopDialog dialog = this.dialog;
        ShopDialog.ResultCallback listener = dialog.listener;
        if (listener != null) {
            listener.onResult(0, "");
        }
        dialog.dismiss();
    }
}
