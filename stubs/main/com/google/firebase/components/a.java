package com.google.firebase.components;

import java.util.Set;

/**
 * Stand-in for Firebase's abstract container base: c() the provider of an interface's value, d()
 * the provider of its set.
 */
public abstract class a implements e {
  public abstract <T> com.google.firebase.c.a<T> c(Class<T> anInterface);

  public abstract <T> com.google.firebase.c.a<Set<T>> d(Class<T> anInterface);

  @Override
  public <T> Set<T> b(Class<T> anInterface) {
    return d(anInterface).a();
  }
}
