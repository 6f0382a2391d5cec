package com.google.firebase.components;

/**
 * Stand-in for Firebase's dependency: the interface a component needs, and whether it is
 * required.
 */
public final class Dependency {
  /**
   * Dependency has no equals() here, so two identical dependencies stay separate in a set, while
   * Firebase's Dependency compares by value.
   */
  private final Class<?> anInterface;
  private final boolean required;

  private Dependency(Class<?> anInterface, boolean required) {
    this.anInterface = anInterface;
    this.required = required;
  }

  /** A required dependency on the value of the interface. */
  public static Dependency required(Class<?> anInterface) {
    return new Dependency(anInterface, true);
  }

  /** A dependency on the set of the interface; not required. */
  public static Dependency setOf(Class<?> anInterface) {
    return new Dependency(anInterface, false);
  }

  public Class<?> getInterface() {
    return anInterface;
  }

  public boolean isRequired() {
    return required;
  }
}
