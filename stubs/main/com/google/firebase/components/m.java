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
final class m {
  private m() {
  }

  public static void a(List<b<?>> components) {
    Map<Class<?>, List<b<?>>> providers = new HashMap<>();
    for (b<?> component : components) {
      for (Class<?> anInterface : component.a()) {
        providers.computeIfAbsent(anInterface, key -> new ArrayList<>()).add(component);
      }
    }
    Set<b<?>> done = new HashSet<>();
    for (b<?> component : components) {
      a(component, providers, new HashSet<>(), done);
    }
  }

  /** Walks the components that the component depends on; one met again on the path is a cycle. */
  private static void a(b<?> component, Map<Class<?>, List<b<?>>> providers, Set<b<?>> path,
      Set<b<?>> done) {
    if (done.contains(component)) {
      return;
    }
    if (!path.add(component)) {
      throw new t("Dependency cycle detected: " + path);
    }
    for (n dependency : component.b()) {
      for (b<?> provider : providers.getOrDefault(dependency.a(), new ArrayList<>())) {
        a(provider, providers, path, done);
      }
    }
    path.remove(component);
    done.add(component);
  }
}
