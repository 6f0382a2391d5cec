package com.google.firebase.b;

/**
 * Stand-in for Firebase's event handler.
 */
public interface b<T> {
  void a(a<T> event);
}
