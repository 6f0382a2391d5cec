package com.google.firebase.components;

import java.util.Set;

/**
 * Stand-in for Firebase's component container, as a factory is handed it: setOf() gives the set
 * of values of an interface.
 */
public interface ComponentContainer {
  <T> Set<T> setOf(Class<T> anInterface);
}
