package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's component: the interfaces it offers, its dependencies, its factory, when
 * it is built, and whether it is a value or a member of a set.
 */
public final class Component<T> {
  private static final int LAZY = 0, ALWAYS_EAGER = 1, EAGER_IN_DEFAULT_APP = 2;

  private final Set<Class<? super T>> providedInterfaces;
  private final Set<Dependency> dependencies;
  private final ComponentFactory<T> factory;
  private final int instantiation;
  private final boolean value;

  private Component(Set<Class<? super T>> interfaces, Set<Dependency> dependencies,
      ComponentFactory<T> factory, int instantiation, boolean value) {
    this.providedInterfaces = Collections.unmodifiableSet(interfaces);
    this.dependencies = Collections.unmodifiableSet(dependencies);
    this.factory = factory;
    this.instantiation = instantiation;
    this.value = value;
  }

  /** A builder of a value component offering the interface and the additional ones. */
  @SafeVarargs
  public static <T> Builder<T> builder(Class<T> anInterface,
      Class<? super T>... additionalInterfaces) {
    return new Builder<>(anInterface, additionalInterfaces);
  }

  /** A value component of the instance. */
  @SafeVarargs
  public static <T> Component<T> of(T instance, Class<T> anInterface,
      Class<? super T>... additionalInterfaces) {
    return builder(anInterface, additionalInterfaces).factory(container -> instance).build();
  }

  /** A member of the set of the interface, with the instance as its value. */
  public static <T> Component<T> intoSet(T instance, Class<T> anInterface) {
    Builder<T> builder = builder(anInterface).factory(container -> instance);
    builder.value = false;
    return builder.build();
  }

  public Set<Class<? super T>> getProvidedInterfaces() {
    return providedInterfaces;
  }

  public Set<Dependency> getDependencies() {
    return dependencies;
  }

  public ComponentFactory<T> getFactory() {
    return factory;
  }

  public boolean isAlwaysEager() {
    return instantiation == ALWAYS_EAGER;
  }

  public boolean isEagerInDefaultApp() {
    return instantiation == EAGER_IN_DEFAULT_APP;
  }

  public boolean isValue() {
    return value;
  }

  @Override
  public String toString() {
    return "Component<" + providedInterfaces + ">";
  }

  /** Builds a component: add(dependency), factory(factory), alwaysEager(), eagerInDefaultApp(). */
  public static final class Builder<T> {
    private final Set<Class<? super T>> providedInterfaces = new HashSet<>();
    private final Set<Dependency> dependencies = new HashSet<>();
    private ComponentFactory<T> factory;
    private int instantiation = LAZY;
    private boolean value = true;

    @SafeVarargs
    private Builder(Class<T> anInterface, Class<? super T>... additionalInterfaces) {
      // Interfaces are not checked for null here, while Firebase's builder throws when an
      // interface is null.
      providedInterfaces.add(anInterface);
      providedInterfaces.addAll(Arrays.asList(additionalInterfaces));
    }

    /**
     * Any dependency is accepted here, even on an interface this component itself offers.
     * Firebase's builder refuses that with an IllegalArgumentException.
     */
    public Builder<T> add(Dependency dependency) {
      dependencies.add(dependency);
      return this;
    }

    public Builder<T> factory(ComponentFactory<T> factory) {
      this.factory = factory;
      return this;
    }

    public Builder<T> alwaysEager() {
      instantiation = ALWAYS_EAGER;
      return this;
    }

    public Builder<T> eagerInDefaultApp() {
      instantiation = EAGER_IN_DEFAULT_APP;
      return this;
    }

    /**
     * No factory is required here, while Firebase's build() throws an IllegalStateException when
     * the factory is missing.
     */
    public Component<T> build() {
      return new Component<>(providedInterfaces, dependencies, factory, instantiation, value);
    }
  }
}
