package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad listener; onAdClosed() is called when an ad is closed, which never
 * happens here.
 */
public abstract class AdListener {
    /**
     * The SDK's AdListener also has other callbacks, such as onAdLoaded and onAdFailedToLoad,
     * which this stub lacks.
     */
    public void onAdClosed() {
    }
}
