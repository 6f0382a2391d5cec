package com.google.firebase.platforminfo;

/**
 * Stand-in for Firebase's library version: the library's name and its version.
 */
public final class LibraryVersion {
  private final String libraryName;
  private final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  public String getLibraryName() {
    return libraryName;
  }

  public String getVersion() {
    return version;
  }
}
