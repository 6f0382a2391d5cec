package com.google.firebase.components;

/**
 * Stand-in for Firebase's component factory.
 */
public interface f<T> {
  T a(e container);
}
