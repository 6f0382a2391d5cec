package com.google.firebase.e;

/** Stand-in for Firebase's user-agent factory: builds through b.access$400. */
final class c implements com.google.firebase.components.f<g> {
  private static final c a = new c();

  private c() {
  }

  public static com.google.firebase.components.f<g> a() {
    return a;
  }

  @Override
  public g a(com.google.firebase.components.e container) {
    return b.access$400(container);
  }
}
