package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Container that is aware of offered components and their dependencies.
 *
 */
public class i extends a {

  /**
   * Returned by d() for any interface that no set component offers, so callers of d() never get
   * null.
   */
  private static final com.google.firebase.c.a<Set<Object>> a = l.b();

  /**
   * One lazy provider per component. Both interface indexes below share these same provider
   * objects, so each component is built at most once, however it is reached.
   */
  private final Map<b<?>, s<?>> b_3 = new HashMap<>();

  private final Map<Class<?>, s<?>> c = new HashMap<>();

  /**
   * Only components whose g() is false land here, one combined provider per interface.
   */
  private final Map<Class<?>, s<Set<?>>> d = new HashMap<>();

  private final q e;

  public i(
      Executor executor, Iterable<h> registrars, b<?>... additionalComponents) {
    this.e = new q(executor);

    List<b<?>> allComponents = new ArrayList<>();
    // The container's own q goes in first, listed with the two event interfaces it implements, so
    // components can depend on them like any other.
    allComponents.add(b.a(e, q.class, com.google.firebase.b.d.class, com.google.firebase.b.c.class));

    for (h registrar : registrars) {
      allComponents.addAll(registrar.getComponents());
    }
    Collections.addAll(allComponents, additionalComponents);

    m.a(allComponents);

    for (b<?> component : allComponents) {
      // Each provider defers to access$400, so nothing is created until its provider is first
      // asked for a value.
      b_3.put(component, new s<>(j.a(this, component)));
    }

    // Create providers for interface indexing.
    a();
    b();
  }

  /** Creates an instance of the given component through its factory. */
  static Object access$400(i runtime, b component) {
    return component.c().a(new u(component, runtime));
  }

  /** Collects the values of all given providers into an unmodifiable set. */
  static Set access$500(Set providers) {
    Set values = new HashSet<>();
    // Equal values from different providers collapse into one element, so the set can be smaller
    // than the provider set.
    for (s provider : (Set<s>) providers) {
      values.add(provider.a());
    }
    return Collections.unmodifiableSet(values);
  }

  /** Indexes the providers of value components by the interfaces they provide. */
  private void a() {
    for (Map.Entry<b<?>, s<?>> entry : b_3.entrySet()) {
      b<?> component = entry.getKey();
      // Only components with g() true are indexed by interface here. The others are grouped by b()
      // instead.
      if (!component.g()) {
        continue;
      }
      s<?> provider = entry.getValue();

      for (Class<?> classInterface : component.a()) {
        // If two such components offer the same interface, the one visited last wins. HashMap
        // iteration order decides which, so it is not fixed.
        c.put(classInterface, provider);
      }
    }
    // Validate all dependencies after provider is inserted into index.
    c();
  }

  /** Groups the providers of set components by interface into one set provider each. */
  private void b() {
    Map<Class<?>, Set<s<?>>> componentsSetIndex = new HashMap<>();
    for (Map.Entry<b<?>, s<?>> entry : b_3.entrySet()) {
      b<?> component = entry.getKey();
      if (component.g()) {
        continue;
      }
      s<?> provider = entry.getValue();
      for (Class<?> anInterface : component.a()) {
        if (!componentsSetIndex.containsKey(anInterface)) {
          componentsSetIndex.put(anInterface, new HashSet<>());
        }
        Set<s<?>> providersSet = componentsSetIndex.get(anInterface);
        providersSet.add(provider);
      }
    }
    for (Map.Entry<Class<?>, Set<s<?>>> entry : componentsSetIndex.entrySet()) {
      Set<s<?>> providersSet = entry.getValue();
      d.put(entry.getKey(), new s<>(k.a(providersSet)));
    }
  }

  /** Throws if a required dependency of any component has no provider. */
  private void c() {
    for (b<?> component : b_3.keySet()) {
      for (n dependency : component.b()) {
        // Only required dependencies are checked, and only against the value index c. A set
        // component offering the interface does not satisfy it.
        if (dependency.b() && !c.containsKey(dependency.a())) {
          throw new t(String.format("Unsatisfied dependency for component %s: %s",
                  component, dependency.a()));
        }
      }
    }
  }

  /**
   *
   * @param eagerInDefaultApp whether components that are eager only in the default app are initialized too.
   */
  public void a(boolean eagerInDefaultApp) {
    // Eager components are forced here. Those eager only in the default app are forced only when
    // the flag is true.
    for (Map.Entry<b<?>, s<?>> entry : b_3.entrySet()) {
      b<?> component = entry.getKey();
      s<?> lazy = entry.getValue();
      if (component.e() || (component.f() && eagerInDefaultApp)) {
        lazy.a();
      }
    }

    // Drained after eager creation, so events published while those components start are held and
    // then delivered.
    e.a();
  }

  @Override
  public <T> com.google.firebase.c.a<T> c(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // Null when no value component offers the interface.
    return (com.google.firebase.c.a<T>) c.get(anInterface);
  }

  @Override
  public <T> com.google.firebase.c.a<Set<T>> d(Class<T> anInterface) {
    s<Set<?>> provider = d.get(anInterface);

    if (provider != null) {
      return (com.google.firebase.c.a<Set<T>>) (com.google.firebase.c.a) provider;
    }
    return (com.google.firebase.c.a<Set<T>>) (com.google.firebase.c.a) a;
  }
}
