package com.google.firebase.components;

import java.util.Set;

/** Stand-in for Firebase's set provider: the values of all the given providers. */
final class k implements com.google.firebase.c.a<Set<?>> {
  private final Set<s<?>> a;

  private k(Set<s<?>> providers) {
    this.a = providers;
  }

  public static com.google.firebase.c.a<Set<?>> a(Set<s<?>> providers) {
    return new k(providers);
  }

  @Override
  public Set<?> a() {
    return i.access$500(a);
  }
}
