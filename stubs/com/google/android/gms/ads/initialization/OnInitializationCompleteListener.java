// Stand-in for the Google Mobile Ads SDK, which the package registry does not serve: no network,
// no ads; only what this app calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
