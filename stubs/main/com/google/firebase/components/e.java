package com.google.firebase.components;

import java.util.Set;

/**
 * Stand-in for Firebase's component container, as a factory is handed it: b() gives the set of
 * values of an interface.
 */
public interface e {
  <T> Set<T> b(Class<T> anInterface);
}
