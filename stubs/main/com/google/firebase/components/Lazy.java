package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Stand-in for Firebase's lazy provider: builds the value once, on the first get(), and gives the
 * same value after.
 */
class Lazy<T> implements Provider<T> {
  private static final Object UNINITIALIZED = new Object();
  private volatile Object instance = UNINITIALIZED;
  private Provider<T> provider;

  Lazy(Provider<T> provider) {
    this.provider = provider;
  }

  @Override
  public T get() {
    if (instance == UNINITIALIZED) {
      synchronized (this) {
        if (instance == UNINITIALIZED) {
          instance = provider.get();
          provider = null;
        }
      }
    }
    return (T) instance;
  }
}
