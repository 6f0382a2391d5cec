package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's restricted container: what one component's factory is handed. It
 * answers only the interfaces that component declares as dependencies.
 */
final class u implements e {
  private final Set<Class<?>> a = new HashSet<>();
  private final e b;

  u(b<?> component, e container) {
    for (n dependency : component.b()) {
      a.add(dependency.a());
    }
    this.b = container;
  }

  @Override
  public <T> Set<T> b(Class<T> anInterface) {
    if (!a.contains(anInterface)) {
      throw new t(String.format("Attempting to request an undeclared dependency %s.", anInterface));
    }
    return b.b(anInterface);
  }
}
