package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Stand-in for Firebase's abstract container base: getProvider() the provider of an interface's
 * value, setOfProvider() the provider of its set.
 */
public abstract class AbstractComponentContainer implements ComponentContainer {
  public abstract <T> Provider<T> getProvider(Class<T> anInterface);

  public abstract <T> Provider<Set<T>> setOfProvider(Class<T> anInterface);

  @Override
  public <T> Set<T> setOf(Class<T> anInterface) {
    return setOfProvider(anInterface).get();
  }
}
