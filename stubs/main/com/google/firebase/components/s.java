package com.google.firebase.components;

/**
 * Stand-in for Firebase's lazy provider: builds the value once, on the first a(), and gives the
 * same value after.
 */
class s<T> implements com.google.firebase.c.a<T> {
  private static final Object a = new Object();
  private volatile Object b = a;
  private com.google.firebase.c.a<T> c;

  s(com.google.firebase.c.a<T> provider) {
    this.c = provider;
  }

  @Override
  public T a() {
    if (b == a) {
      synchronized (this) {
        if (b == a) {
          b = c.a();
          c = null;
        }
      }
    }
    return (T) b;
  }
}
