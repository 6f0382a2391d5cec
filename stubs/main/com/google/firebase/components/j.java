package com.google.firebase.components;

/** Stand-in for Firebase's component provider: builds the component through the container. */
final class j implements com.google.firebase.c.a<Object> {
  private final i a;
  private final b<?> b;

  private j(i runtime, b<?> component) {
    this.a = runtime;
    this.b = component;
  }

  public static com.google.firebase.c.a<Object> a(i runtime, b<?> component) {
    return new j(runtime, component);
  }

  @Override
  public Object a() {
    return i.access$400(a, b);
  }
}
