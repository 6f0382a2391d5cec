package com.google.firebase.inject;

/**
 * Stand-in for Firebase's provider: get() gives the value.
 */
public interface Provider<T> {
  T get();
}
