package com.google.firebase.b;

/**
 * Stand-in for Firebase's event publisher.
 */
public interface c {
  void a(a<?> event);
}
