package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Hands published events to the subscribers registered for their type; events published
 * before the pending queue is drained are kept in that queue.
 *
 */
class q implements com.google.firebase.b.c, com.google.firebase.b.d {
  /**
   * Subscribers per event type, each with the executor its callback runs on.
   */
  private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.b.b<Object>, Executor>> a =
      new HashMap<>();
  private Queue<com.google.firebase.b.a<?>> b = new ArrayDeque<>();
  private final Executor c;

  q(Executor executor) {
    this.c = executor;
  }

  @Override
  public synchronized <T> void a(
      Class<T> type, Executor executor, com.google.firebase.b.b<? super T> handler) {
    if (!a.containsKey(type)) {
      a.put(type, new ConcurrentHashMap<>());
    }
    a.get(type).put((com.google.firebase.b.b<Object>) handler, executor);
  }

  /** Delivers the event to the subscriber held by the entry. */
  static void access$400(Map.Entry entry, com.google.firebase.b.a event) {
    ((com.google.firebase.b.b) entry.getKey()).a(event);
  }

  /**
   * Hands back the live entry set of a ConcurrentHashMap. Iterating it while subscribers change
   * does not throw.
   */
  private synchronized Set<Map.Entry<com.google.firebase.b.b<Object>, Executor>> b(com.google.firebase.b.a<?> event) {
    ConcurrentHashMap<com.google.firebase.b.b<Object>, Executor> subscribersForAll =
        a.get(event.a());

    if (subscribersForAll == null) {
      return Collections.emptySet();
    }
    return subscribersForAll.entrySet();
  }

  /**
   * Runs the replay once. After b is set to null, publishing dispatches directly for the rest of
   * the bus's life.
   */
  void a() {
    Queue<com.google.firebase.b.a<?>> localQueue = null;
    synchronized (this) {
      if (b != null) {
        // The queue is swapped out under the lock and replayed outside it. A publish racing with
        // this either enqueues before the swap or dispatches after it.
        localQueue = b;
        b = null;
      }
    }

    if (localQueue != null) {
      for (com.google.firebase.b.a<?> event : localQueue) {
        a(event);
      }
    }
  }

  /**
   * While b is non-null, events are only queued, not delivered.
   */
  public void a(com.google.firebase.b.a<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      if (b != null) {
        b.add(event);
        return;
      }
    }

    // Dispatch happens outside the lock. Each subscriber gets its own task on its own executor, so
    // delivery order across subscribers is not fixed.
    for (Map.Entry<com.google.firebase.b.b<Object>, Executor> entry : b(event)) {
      Executor executor = entry.getValue();
      executor.execute(r.a(entry, event));
    }
  }
}
