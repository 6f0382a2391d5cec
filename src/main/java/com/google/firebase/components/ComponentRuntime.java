/*
 * Builds a dependency container from every registrar's components plus any extra ones, with its
 * own EventBus listed first. The constructor checks the combined list with CycleDetector and wraps
 * each component in one lazy provider. It then builds two interface indexes over those same
 * providers: value components give one provider per interface for getProvider, and set components
 * are merged into one set provider per interface for setOfProvider. Required dependencies are
 * checked as soon as the value index exists. Nothing is built until a provider is asked, or until
 * initializeEagerComponents forces the eager ones and then lets the EventBus deliver queued
 * events.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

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
public class ComponentRuntime extends AbstractComponentContainer {

  /**
   * Returned by setOfProvider() for any interface that no set component offers, so callers of
   * setOfProvider() never get null.
   */
  private static final Provider<Set<Object>> EMPTY_PROVIDER = EmptySetProvider.instance();

  /**
   * One lazy provider per component. Both interface indexes below share these same provider
   * objects, so each component is built at most once, however it is reached.
   */
  private final Map<Component<?>, Lazy<?>> components = new HashMap<>();

  /**
   * Maps each interface to a provider and is filled only from components whose isValue() is true.
   * getProvider reads it, and a missing key here is what validateDependencies reports as
   * unsatisfied.
   */
  private final Map<Class<?>, Lazy<?>> lazyInstanceMap = new HashMap<>();

  /**
   * Only components whose isValue() is false land here, one combined provider per interface.
   */
  private final Map<Class<?>, Lazy<Set<?>>> lazySetMap = new HashMap<>();

  /**
   * Made before any component is gathered so it can be listed as one; initializeEagerComponents
   * later opens it for publishing.
   */
  private final EventBus eventBus;

  public ComponentRuntime(
      Executor executor, Iterable<ComponentRegistrar> registrars,
      Component<?>... additionalComponents) {
    this.eventBus = new EventBus(executor);

    List<Component<?>> allComponents = new ArrayList<>();
    // The container's own EventBus goes in first, listed with the two event interfaces it
    // implements, so components can depend on them like any other.
    allComponents.add(Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));

    for (ComponentRegistrar registrar : registrars) {
      allComponents.addAll(registrar.getComponents());
    }
    // Extra components go after all registrar components; with no varargs nothing is added.
    Collections.addAll(allComponents, additionalComponents);

    // Runs once over the full list, the EventBus component included, before any provider exists.
    CycleDetector.detect(allComponents);

    for (Component<?> component : allComponents) {
      // Each provider defers to instantiate, so nothing is created until its provider is first
      // asked for a value.
      components.put(component, new Lazy<>(ComponentInstanceProvider.of(this, component)));
    }

    // Create providers for interface indexing.
    processInstanceComponents();
    // Runs after the value index and its validation, so an unsatisfied required dependency stops
    // construction before any set provider is made.
    processSetComponents();
  }

  /** Creates an instance of the given component through its factory. */
  static Object instantiate(ComponentRuntime runtime, Component component) {
    // The factory is handed a RestrictedComponentContainer built from this component and the
    // runtime, not the runtime itself, and its result is returned unchanged.
    return component.getFactory().create(new RestrictedComponentContainer(component, runtime));
  }

  /** Collects the values of all given providers into an unmodifiable set. */
  static Set collectValues(Set providers) {
    // Each get() may build its component on its first call, so collecting can instantiate every
    // provider in the set. An empty provider set gives an empty unmodifiable set.
    Set values = new HashSet<>();
    // Equal values from different providers collapse into one element, so the set can be smaller
    // than the provider set.
    for (Lazy provider : (Set<Lazy>) providers) {
      values.add(provider.get());
    }
    return Collections.unmodifiableSet(values);
  }

  /** Indexes the providers of value components by the interfaces they provide. */
  private void processInstanceComponents() {
    for (Map.Entry<Component<?>, Lazy<?>> entry : components.entrySet()) {
      Component<?> component = entry.getKey();
      // Only components with isValue() true are indexed by interface here. The others are grouped
      // by processSetComponents() instead.
      if (!component.isValue()) {
        continue;
      }
      Lazy<?> provider = entry.getValue();

      for (Class<?> classInterface : component.getProvidedInterfaces()) {
        // If two such components offer the same interface, the one visited last wins. HashMap
        // iteration order decides which, so it is not fixed.
        lazyInstanceMap.put(classInterface, provider);
      }
    }
    // Validate all dependencies after provider is inserted into index.
    validateDependencies();
  }

  /** Groups the providers of set components by interface into one set provider each. */
  private void processSetComponents() {
    // Temporary grouping of providers by interface. Example: two set components that both offer
    // one interface give one key with two providers, which then becomes a single set provider.
    Map<Class<?>, Set<Lazy<?>>> componentsSetIndex = new HashMap<>();
    for (Map.Entry<Component<?>, Lazy<?>> entry : components.entrySet()) {
      Component<?> component = entry.getKey();
      if (component.isValue()) {
        continue;
      }
      Lazy<?> provider = entry.getValue();
      for (Class<?> anInterface : component.getProvidedInterfaces()) {
        if (!componentsSetIndex.containsKey(anInterface)) {
          componentsSetIndex.put(anInterface, new HashSet<>());
        }
        Set<Lazy<?>> providersSet = componentsSetIndex.get(anInterface);
        providersSet.add(provider);
      }
    }
    for (Map.Entry<Class<?>, Set<Lazy<?>>> entry : componentsSetIndex.entrySet()) {
      Set<Lazy<?>> providersSet = entry.getValue();
      // An interface that no set component offers gets no entry; setOfProvider answers it with
      // EMPTY_PROVIDER.
      lazySetMap.put(entry.getKey(), new Lazy<>(ComponentSetProvider.of(providersSet)));
    }
  }

  /** Throws if a required dependency of any component has no provider. */
  private void validateDependencies() {
    for (Component<?> component : components.keySet()) {
      for (Dependency dependency : component.getDependencies()) {
        // Only required dependencies are checked, and only against the value index lazyInstanceMap.
        // A set component offering the interface does not satisfy it.
        if (dependency.isRequired() && !lazyInstanceMap.containsKey(dependency.getInterface())) {
          throw new DependencyException(String.format("Unsatisfied dependency for component %s: %s",
                  component, dependency.getInterface()));
        }
      }
    }
  }

  /**
   *
   * @param eagerInDefaultApp whether components that are eager only in the default app are initialized too.
   */
  public void initializeEagerComponents(boolean eagerInDefaultApp) {
    // Eager components are forced here. Those eager only in the default app are forced only when
    // the flag is true.
    for (Map.Entry<Component<?>, Lazy<?>> entry : components.entrySet()) {
      Component<?> component = entry.getKey();
      Lazy<?> lazy = entry.getValue();
      // Example: with the flag false, a component eager only in the default app stays unbuilt,
      // while an always-eager one is built either way.
      if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && eagerInDefaultApp)) {
        lazy.get();
      }
    }

    // Drained after eager creation, so events published while those components start are held and
    // then delivered.
    eventBus.enablePublishingAndFlushPending();
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    // A null interface fails here through Preconditions; an interface that no value component
    // offers passes the check and gets null back.
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // Null when no value component offers the interface.
    return (Provider<T>) lazyInstanceMap.get(anInterface);
  }

  @Override
  public <T> Provider<Set<T>> setOfProvider(Class<T> anInterface) {
    // Unlike getProvider there is no null check; HashMap accepts a null lookup, so a null
    // interface normally finds no entry and falls through to EMPTY_PROVIDER.
    Lazy<Set<?>> provider = lazySetMap.get(anInterface);

    if (provider != null) {
      // The double cast through raw Provider is needed because Lazy<Set<?>> cannot be cast
      // straight to Provider<Set<T>>.
      return (Provider<Set<T>>) (Provider) provider;
    }
    return (Provider<Set<T>>) (Provider) EMPTY_PROVIDER;
  }
}
