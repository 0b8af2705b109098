// Stand-in for the Google Mobile Ads SDK, which the package registry does not serve: no network,
// no ads; only what this app calls.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
