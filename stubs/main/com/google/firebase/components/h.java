package com.google.firebase.components;

import java.util.List;

/**
 * Stand-in for Firebase's component registrar.
 */
public interface h {
  List<b<?>> getComponents();
}
