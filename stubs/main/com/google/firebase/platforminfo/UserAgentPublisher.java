package com.google.firebase.platforminfo;

/**
 * Stand-in for Firebase's user-agent publisher: getUserAgent() gives the user agent.
 */
public interface UserAgentPublisher {
  String getUserAgent();
}
