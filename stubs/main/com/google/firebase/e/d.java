package com.google.firebase.e;

/**
 * Stand-in for Firebase's global library-version registrar: one shared instance.
 */
public class d {
  private static final d a = new d();

  static d a() {
    return a;
  }
}
