package com.google.firebase.events;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase's event subscriber: the handler gets each event of the type, on the
 * executor.
 */
public interface Subscriber {
  <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
