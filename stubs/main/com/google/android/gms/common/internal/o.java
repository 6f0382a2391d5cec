package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' null checks: each gives the reference back, or throws
 * NullPointerException when it is null.
 */
public final class o {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
