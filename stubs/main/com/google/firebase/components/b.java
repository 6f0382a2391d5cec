package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's component: the interfaces it offers, its dependencies, its factory, when
 * it is built, and whether it is a value or a member of a set.
 */
public final class b<T> {
  private static final int LAZY = 0, ALWAYS_EAGER = 1, EAGER_IN_DEFAULT_APP = 2;

  private final Set<Class<? super T>> a;
  private final Set<n> b;
  private final f<T> c;
  private final int d;
  private final boolean e;

  private b(Set<Class<? super T>> interfaces, Set<n> dependencies, f<T> factory, int instantiation,
      boolean value) {
    this.a = Collections.unmodifiableSet(interfaces);
    this.b = Collections.unmodifiableSet(dependencies);
    this.c = factory;
    this.d = instantiation;
    this.e = value;
  }

  /** A builder of a value component offering the interface and the additional ones. */
  @SafeVarargs
  public static <T> a<T> a(Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    return new a<>(anInterface, additionalInterfaces);
  }

  /** A value component of the instance. */
  @SafeVarargs
  public static <T> b<T> a(T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    return a(anInterface, additionalInterfaces).a(container -> instance).a();
  }

  /** A member of the set of the interface, with the instance as its value. */
  public static <T> b<T> b(T instance, Class<T> anInterface) {
    a<T> builder = a(anInterface).a(container -> instance);
    builder.e = false;
    return builder.a();
  }

  public Set<Class<? super T>> a() {
    return a;
  }

  public Set<n> b() {
    return b;
  }

  public f<T> c() {
    return c;
  }

  public boolean e() {
    return d == ALWAYS_EAGER;
  }

  public boolean f() {
    return d == EAGER_IN_DEFAULT_APP;
  }

  public boolean g() {
    return e;
  }

  @Override
  public String toString() {
    return "Component<" + a + ">";
  }

  /** Builds a component: a(dependency), a(factory), b() always eager, c() eager in the default app. */
  public static final class a<T> {
    private final Set<Class<? super T>> a = new HashSet<>();
    private final Set<n> b = new HashSet<>();
    private f<T> c;
    private int d = LAZY;
    private boolean e = true;

    @SafeVarargs
    private a(Class<T> anInterface, Class<? super T>... additionalInterfaces) {
      a.add(anInterface);
      a.addAll(Arrays.asList(additionalInterfaces));
    }

    public a<T> a(n dependency) {
      b.add(dependency);
      return this;
    }

    public a<T> a(f<T> factory) {
      c = factory;
      return this;
    }

    public a<T> b() {
      d = ALWAYS_EAGER;
      return this;
    }

    public a<T> c() {
      d = EAGER_IN_DEFAULT_APP;
      return this;
    }

    public b<T> a() {
      return new b<>(a, b, c, d, e);
    }
  }
}
