package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Stand-in for Firebase's user-agent factory: builds through DefaultUserAgentPublisher.create. */
final class DefaultUserAgentPublisherFactory implements ComponentFactory<UserAgentPublisher> {
  private static final DefaultUserAgentPublisherFactory INSTANCE =
      new DefaultUserAgentPublisherFactory();

  private DefaultUserAgentPublisherFactory() {
  }

  public static ComponentFactory<UserAgentPublisher> instance() {
    return INSTANCE;
  }

  @Override
  public UserAgentPublisher create(ComponentContainer container) {
    return DefaultUserAgentPublisher.create(container);
  }
}
