package com.google.firebase.c;

/**
 * Stand-in for Firebase's provider: a() gives the value.
 */
public interface a<T> {
  T a();
}
