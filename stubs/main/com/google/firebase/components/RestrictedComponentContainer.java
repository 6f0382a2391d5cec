package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's restricted container: what one component's factory is handed. It
 * answers only the interfaces that component declares as dependencies.
 */
final class RestrictedComponentContainer implements ComponentContainer {
  private final Set<Class<?>> allowedInterfaces = new HashSet<>();
  private final ComponentContainer delegateContainer;

  RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
    for (Dependency dependency : component.getDependencies()) {
      allowedInterfaces.add(dependency.getInterface());
    }
    this.delegateContainer = container;
  }

  @Override
  public <T> Set<T> setOf(Class<T> anInterface) {
    // Any declared dependency passes here, while Firebase's setOf() allows only those declared
    // through Dependency.setOf.
    if (!allowedInterfaces.contains(anInterface)) {
      throw new DependencyException(
          String.format("Attempting to request an undeclared dependency %s.", anInterface));
    }
    return delegateContainer.setOf(anInterface);
  }
}
