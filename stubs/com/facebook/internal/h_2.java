// Stand-in for the Facebook SDK's DialogPresenter (shortened to com.facebook.internal.h_2 by the
// original build): c(call, error) gives a call that cannot be shown an intent carrying the error.
package com.facebook.internal;

import android.content.Intent;

public final class h_2 {

    private h_2() {
    }

    public static void c(a_2 appCall, com.facebook.i_2 error) {
        appCall.b = new Intent().putExtra("error_description", error.getMessage());
    }
}
