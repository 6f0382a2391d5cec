package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Stand-in for Firebase's component provider: builds the component through the container. */
final class ComponentInstanceProvider implements Provider<Object> {
  private final ComponentRuntime runtime;
  private final Component<?> component;

  private ComponentInstanceProvider(ComponentRuntime runtime, Component<?> component) {
    this.runtime = runtime;
    this.component = component;
  }

  public static Provider<Object> of(ComponentRuntime runtime, Component<?> component) {
    return new ComponentInstanceProvider(runtime, component);
  }

  @Override
  public Object get() {
    return ComponentRuntime.instantiate(runtime, component);
  }
}
