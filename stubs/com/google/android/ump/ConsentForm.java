// Stand-in for Google's UMP ConsentForm: only its dismissed listener, since no form is ever shown.
package com.google.android.ump;

public final class ConsentForm {

    private ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
