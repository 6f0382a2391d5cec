/*
 * Routes published events to the handlers subscribed for the event's exact type, each handler
 * running on the executor it registered with. Until enablePublishingAndFlushPending runs, publish
 * only queues events. That call replays the queue once, and from then on publish dispatches at
 * once, one EventDelivery task per handler.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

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
class EventBus implements Publisher, Subscriber {
  /**
   * Subscribers per event type, each with the executor its callback runs on.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap =
      new HashMap<>();
  /**
   * A non-null value means publishing is held, and the ArrayDeque keeps queued events in publish
   * order. It is set to null once and never restored.
   */
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();
  private final Executor defaultExecutor;

  EventBus(Executor executor) {
    this.defaultExecutor = executor;
  }

  /**
   * Handlers are keyed by the exact Class given. Subscribing the same handler to the same type
   * again replaces its executor rather than adding a second delivery.
   */
  @Override
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    if (!handlerMap.containsKey(type)) {
      handlerMap.put(type, new ConcurrentHashMap<>());
    }
    handlerMap.get(type).put((EventHandler<Object>) handler, executor);
  }

  /** Delivers the event to the subscriber held by the entry. */
  static void deliver(Map.Entry entry, Event event) {
    ((EventHandler) entry.getKey()).handle(event);
  }

  /**
   * Hands back the live entry set of a ConcurrentHashMap. Iterating it while subscribers change
   * does not throw.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
    // The lookup uses event.getType() exactly, so a handler subscribed to a supertype does not
    // receive subtype events.
    ConcurrentHashMap<EventHandler<Object>, Executor> subscribersForAll =
        handlerMap.get(event.getType());

    if (subscribersForAll == null) {
      return Collections.emptySet();
    }
    return subscribersForAll.entrySet();
  }

  /**
   * Runs the replay once. After pendingEvents is set to null, publishing dispatches directly for
   * the rest of the bus's life.
   */
  void enablePublishingAndFlushPending() {
    Queue<Event<?>> localQueue = null;
    synchronized (this) {
      if (pendingEvents != null) {
        // The queue is swapped out under the lock and replayed outside it. A publish racing with
        // this either enqueues before the swap or dispatches after it.
        localQueue = pendingEvents;
        pendingEvents = null;
      }
    }

    if (localQueue != null) {
      // Each event is replayed through publish, which now finds pendingEvents null and dispatches,
      // in the order the events were queued.
      for (Event<?> event : localQueue) {
        publish(event);
      }
    }
  }

  /**
   * While pendingEvents is non-null, events are only queued, not delivered.
   */
  public void publish(Event<?> event) {
    // A null event fails here before any queueing; once dispatch is open, an event whose type has
    // no handlers is simply dropped.
    Preconditions.checkNotNull(event);
    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    // Dispatch happens outside the lock. Each subscriber gets its own task on its own executor, so
    // delivery order across subscribers is not fixed.
    for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
      Executor executor = entry.getValue();
      executor.execute(EventDelivery.of(entry, event));
    }
  }
}
