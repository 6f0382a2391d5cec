package com.google.firebase.b;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase's event subscriber: the handler gets each event of the type, on the
 * executor.
 */
public interface d {
  <T> void a(Class<T> type, Executor executor, b<? super T> handler);
}
