package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request and its builder a; it carries nothing.
 */
public class d_2 {
    public static class a {
        public d_2 a() {
            return new d_2();
        }
    }
}
