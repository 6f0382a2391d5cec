package com.google.firebase.components;

import java.util.Collections;
import java.util.Set;

/** Stand-in for Firebase's empty-set provider: one shared instance. */
final class l implements com.google.firebase.c.a<Set<Object>> {
  private static final l a = new l();

  private l() {
  }

  public static <T> com.google.firebase.c.a<Set<T>> b() {
    return (com.google.firebase.c.a) a;
  }

  @Override
  public Set<Object> a() {
    return Collections.emptySet();
  }
}
