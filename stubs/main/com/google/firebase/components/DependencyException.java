package com.google.firebase.components;

/**
 * Stand-in for Firebase's unchecked component exception.
 */
public class DependencyException extends RuntimeException {
  public DependencyException(String message) {
    super(message);
  }
}
