package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Set;

/** Stand-in for Firebase's set provider: the values of all the given providers. */
final class ComponentSetProvider implements Provider<Set<?>> {
  private final Set<Lazy<?>> providers;

  private ComponentSetProvider(Set<Lazy<?>> providers) {
    this.providers = providers;
  }

  public static Provider<Set<?>> of(Set<Lazy<?>> providers) {
    return new ComponentSetProvider(providers);
  }

  @Override
  public Set<?> get() {
    return ComponentRuntime.collectValues(providers);
  }
}
