package com.google.firebase.platforminfo;

/**
 * Stand-in for Firebase's global library-version registrar: one shared instance.
 */
public class GlobalLibraryVersionRegistrar {
  /**
   * Holds no versions here, while Firebase's registrar keeps a set that registerVersion() adds to.
   */
  private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

  static GlobalLibraryVersionRegistrar getInstance() {
    return INSTANCE;
  }
}
