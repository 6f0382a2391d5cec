/*
 * Packs one subscriber entry and one event into a Runnable so EventBus can hand each delivery to
 * that subscriber's executor; run passes both to EventBus.deliver, which uses only the handler
 * key.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;
import java.util.concurrent.Executor;

final class EventDelivery implements Runnable {
  private final Map.Entry<EventHandler<Object>, Executor> entry;
  private final Event<?> event;

  private EventDelivery(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
    this.entry = entry;
    this.event = event;
  }

  public static Runnable of(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
    return new EventDelivery(entry, event);
  }

  @Override
  public void run() {
    EventBus.deliver(entry, event);
  }
}
