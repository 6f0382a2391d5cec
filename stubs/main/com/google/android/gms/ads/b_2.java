package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad listener; c() is called when an ad is closed, which never happens
 * here.
 */
public abstract class b_2 {
    public void c() {
    }
}
