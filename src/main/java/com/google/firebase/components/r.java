package com.google.firebase.components;

import java.util.Map;
import java.util.concurrent.Executor;

final class r implements Runnable {
  private final Map.Entry<com.google.firebase.b.b<Object>, Executor> a;
  private final com.google.firebase.b.a<?> b;

  private r(Map.Entry<com.google.firebase.b.b<Object>, Executor> entry, com.google.firebase.b.a<?> event) {
    this.a = entry;
    this.b = event;
  }

  public static Runnable a(Map.Entry<com.google.firebase.b.b<Object>, Executor> entry, com.google.firebase.b.a<?> event) {
    return new r(entry, event);
  }

  @Override
  public void run() {
    q.access$400(a, b);
  }
}
