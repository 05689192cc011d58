// Stand-in for Google Mobile Ads, which no registry here serves: no ad ever loads, so it is never called.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
