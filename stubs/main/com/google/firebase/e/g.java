package com.google.firebase.e;

/**
 * Stand-in for Firebase's user-agent publisher: b() gives the user agent.
 */
public interface g {
  String b();
}
