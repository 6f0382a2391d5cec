package com.google.firebase.b;

/**
 * Stand-in for Firebase's event: its type and its payload.
 */
public class a<T> {
  private final Class<T> a;
  private final T b;

  public a(Class<T> type, T payload) {
    this.a = type;
    this.b = payload;
  }

  public Class<T> a() {
    return a;
  }

  public T b() {
    return b;
  }
}
