package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Firebase's cycle detector: refuses components whose dependencies form a cycle.
 * Several components may offer one interface.
 */
final class CycleDetector {
  private CycleDetector() {
  }

  public static void detect(List<Component<?>> components) {
    Map<Class<?>, List<Component<?>>> providers = new HashMap<>();
    for (Component<?> component : components) {
      for (Class<?> anInterface : component.getProvidedInterfaces()) {
        // Every component offering an interface is listed under it. Firebase's detector throws an
        // IllegalArgumentException when two value components offer one interface.
        providers.computeIfAbsent(anInterface, key -> new ArrayList<>()).add(component);
      }
    }
    Set<Component<?>> done = new HashSet<>();
    for (Component<?> component : components) {
      visit(component, providers, new HashSet<>(), done);
    }
  }

  /** Walks the components that the component depends on; one met again on the path is a cycle. */
  private static void visit(Component<?> component, Map<Class<?>, List<Component<?>>> providers,
      Set<Component<?>> path, Set<Component<?>> done) {
    if (done.contains(component)) {
      return;
    }
    if (!path.add(component)) {
      throw new DependencyException("Dependency cycle detected: " + path);
    }
    for (Dependency dependency : component.getDependencies()) {
      for (Component<?> provider
          : providers.getOrDefault(dependency.getInterface(), new ArrayList<>())) {
        visit(provider, providers, path, done);
      }
    }
    path.remove(component);
    done.add(component);
  }
}
