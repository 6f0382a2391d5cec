/*
 * Builds a user-agent string from the set of LibraryVersion values in a component container and
 * serves it through getUserAgent. component() declares the set dependency and the factory, create
 * reads the set from the container, and the constructor formats it once.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {

    private final String userAgent;
    private final GlobalLibraryVersionRegistrar libraryVersionRegistrar;

    /**
     * The string is formatted here only, so getUserAgent always returns this one value.
     */
    DefaultUserAgentPublisher(
            Set<LibraryVersion> libraries,
            GlobalLibraryVersionRegistrar registrar) {
        userAgent = toUserAgent(libraries);
        this.libraryVersionRegistrar = registrar;
    }

    public static Component<UserAgentPublisher> component() {
        return Component.builder(UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(
                        DefaultUserAgentPublisherFactory.instance()).build();
    }

    static UserAgentPublisher create(ComponentContainer container) {
        // Built with every LibraryVersion in the container, read through container.setOf().
        return new DefaultUserAgentPublisher(
                container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    /** Joins the libraries as name/version pairs separated by spaces. */
    private static String toUserAgent(Set<LibraryVersion> libraries) {
        // Example: library a with version x and library b with version y give "a/x b/y". The order
        // follows the set's iterator, and an empty set gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (Iterator<LibraryVersion> iterator = libraries.iterator(); iterator.hasNext(); ) {
            LibraryVersion library = iterator.next();
            builder.append(library.getLibraryName());
            builder.append('/');
            builder.append(library.getVersion());
            // A space goes only between entries, never after the last.
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
