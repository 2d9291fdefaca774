// Stand-in for the Google Mobile Ads SDK's InitializationStatus: the state handed to
// OnInitializationCompleteListener (always ready here).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {

    @Override
    public String toString() {
        return "InitializationStatus{ready}";
    }
}
