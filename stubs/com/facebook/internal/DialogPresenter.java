// Stand-in for the Facebook SDK's DialogPresenter: setupAppCallForValidationError(call, error)
// gives a call that cannot be shown an intent carrying the error.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.FacebookException;

public final class DialogPresenter {

    private DialogPresenter() {
    }

    public static void setupAppCallForValidationError(AppCall appCall, FacebookException validationError) {
        appCall.requestIntent = new Intent().putExtra("error_description", validationError.getMessage());
    }
}
