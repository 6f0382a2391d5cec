package com.google.firebase.components;

/**
 * Stand-in for Firebase's unchecked component exception.
 */
public class t extends RuntimeException {
  public t(String message) {
    super(message);
  }
}
