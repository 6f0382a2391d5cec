package com.google.firebase.events;

/**
 * Stand-in for Firebase's event publisher.
 */
public interface Publisher {
  void publish(Event<?> event);
}
