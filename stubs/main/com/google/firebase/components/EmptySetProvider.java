package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;

/** Stand-in for Firebase's empty-set provider: one shared instance. */
final class EmptySetProvider implements Provider<Set<Object>> {
  private static final EmptySetProvider INSTANCE = new EmptySetProvider();

  private EmptySetProvider() {
  }

  public static <T> Provider<Set<T>> instance() {
    return (Provider) INSTANCE;
  }

  @Override
  public Set<Object> get() {
    return Collections.emptySet();
  }
}
