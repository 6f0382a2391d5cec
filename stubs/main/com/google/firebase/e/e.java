package com.google.firebase.e;

/**
 * Stand-in for Firebase's library version: a() the library's name, b() its version.
 */
public final class e {
  private final String a;
  private final String b;

  public e(String name, String version) {
    this.a = name;
    this.b = version;
  }

  public String a() {
    return a;
  }

  public String b() {
    return b;
  }
}
