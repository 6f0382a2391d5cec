package com.google.firebase.components;

/**
 * Stand-in for Firebase's dependency: the interface a component needs, and whether it is
 * required.
 */
public final class n {
  private final Class<?> a;
  private final boolean b;

  private n(Class<?> anInterface, boolean required) {
    this.a = anInterface;
    this.b = required;
  }

  /** A required dependency on the value of the interface. */
  public static n a(Class<?> anInterface) {
    return new n(anInterface, true);
  }

  /** A dependency on the set of the interface; not required. */
  public static n c(Class<?> anInterface) {
    return new n(anInterface, false);
  }

  public Class<?> a() {
    return a;
  }

  public boolean b() {
    return b;
  }
}
