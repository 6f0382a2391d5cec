/*
 * Checks the component runtime through a fresh container per test, so no state carries between
 * tests. Factories bump AtomicInteger counters, which lets a test tell when and how often a
 * component is built. The tests cover lazy values, sets, refused graphs, eager start, held events
 * and the user agent.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ContainerTest {
    /**
     * Two unrelated marker interfaces, so a component can offer one and need the other, or two
     * components can need each other in a cycle.
     */
    interface Service {
    }

    interface Plugin {
    }

    /**
     * Runs each task on the calling thread, so handlers and other work finish before the next
     * assertion and no waiting is needed.
     */
    private static final Executor DIRECT = Runnable::run;

    private static ComponentRuntime container(Component<?>... components) {
        return new ComponentRuntime(DIRECT,
                Collections.singletonList(() -> Arrays.asList(components)));
    }

    /** A value component of Service that counts how often it is built. */
    private static Component.Builder<Service> counted(AtomicInteger builds) {
        // Each call makes a fresh Service, so the assertSame check below can only pass if the
        // runtime reuses the first instance.
        return Component.builder(Service.class).factory(container -> {
            builds.incrementAndGet();
            return new Service() { };
        });
    }

    @Test
    public void valueIsBuiltOnceLazilyHoweverReached() {
        AtomicInteger builds = new AtomicInteger();
        ComponentRuntime container = container(counted(builds).build());
        // Starting, even as the default app, must not build a lazy component, so the count stays
        // 0.
        container.initializeEagerComponents(true);
        assertEquals(0, builds.get());
        Service service = container.getProvider(Service.class).get();
        assertSame(service, container.getProvider(Service.class).get());
        assertEquals(1, builds.get());
    }

    @Test
    public void setsHoldEveryMemberAndAreEmptyWhenNone() {
        Plugin first = new Plugin() { };
        Plugin second = new Plugin() { };
        ComponentRuntime container = container(Component.intoSet(first, Plugin.class),
                Component.intoSet(second, Plugin.class));
        assertEquals(new HashSet<>(Arrays.asList(first, second)),
                container.setOfProvider(Plugin.class).get());
        // Nothing offers Service, yet its set is empty rather than null. Set members give Plugin
        // no value provider, so getProvider gives null.
        assertTrue(container.setOf(Service.class).isEmpty());
        assertNull(container.getProvider(Plugin.class));
    }

    @Test
    public void missingDependencyAndCycleAreRefused() {
        Component<Plugin> needsService = Component.builder(Plugin.class)
                .add(Dependency.required(Service.class))
                .factory(container -> null).build();
        // Plugin requires Service and nothing offers it, so construction itself must throw.
        assertThrows(DependencyException.class, () -> container(needsService));
        Component<Service> needsPlugin = Component.builder(Service.class)
                .add(Dependency.required(Plugin.class))
                .factory(container -> null).build();
        // Plugin needs Service and Service needs Plugin, which is a cycle, so this throws too.
        assertThrows(DependencyException.class, () -> container(needsService, needsPlugin));
        // There is no assertion here: passing means two value components of Service are accepted
        // and satisfy Plugin's requirement.
        container(needsService, Component.of(new Service() { }, Service.class),
                Component.of(new Service() { }, Service.class));
    }

    @Test
    public void eagerComponentsAreBuiltAtStart() {
        AtomicInteger always = new AtomicInteger();
        AtomicInteger defaultApp = new AtomicInteger();
        Component<Service> eager = counted(always).alwaysEager().build();
        Component<Plugin> eagerInDefaultApp = Component.builder(Plugin.class).factory(container -> {
            defaultApp.incrementAndGet();
            return new Plugin() { };
        }).eagerInDefaultApp().build();
        // With false, only the always-eager component is built, so always is 1 and defaultApp is
        // 0. The second call is a new runtime, and with true it also builds the default-app
        // component.
        container(eager, eagerInDefaultApp).initializeEagerComponents(false);
        assertEquals(1, always.get());
        assertEquals(0, defaultApp.get());
        container(eager, eagerInDefaultApp).initializeEagerComponents(true);
        assertEquals(1, defaultApp.get());
    }

    @Test
    public void eventsAreHeldUntilStartThenReachTheirSubscribers() {
        ComponentRuntime container = container();
        List<Object> strings = new ArrayList<>();
        List<Object> numbers = new ArrayList<>();
        Subscriber subscriber = container.getProvider(Subscriber.class).get();
        subscriber.subscribe(String.class, DIRECT, event -> strings.add(event.getPayload()));
        subscriber.subscribe(Integer.class, DIRECT, event -> numbers.add(event.getPayload()));
        Publisher publisher = container.getProvider(Publisher.class).get();
        publisher.publish(new Event<>(String.class, "held"));
        assertTrue(strings.isEmpty());
        container.initializeEagerComponents(false);
        publisher.publish(new Event<>(String.class, "direct"));
        // Held events come first and new ones after, giving held then direct. The Integer
        // subscriber gets neither, since delivery goes by event type.
        assertEquals(Arrays.asList("held", "direct"), strings);
        assertTrue(numbers.isEmpty());
    }

    @Test
    public void userAgentJoinsEveryLibraryVersion() {
        ComponentRuntime container = container(
                Component.intoSet(new LibraryVersion("fire-core", "19.3.0"), LibraryVersion.class),
                Component.intoSet(new LibraryVersion("fire-db", "19.2.1"), LibraryVersion.class),
                DefaultUserAgentPublisher.component());
        String userAgent = container.getProvider(UserAgentPublisher.class).get().getUserAgent();
        // The user agent is split on spaces and compared as a set, so the two name/version pairs
        // may come in either order.
        assertEquals(new HashSet<>(Arrays.asList("fire-core/19.3.0", "fire-db/19.2.1")),
                new HashSet<>(Arrays.asList(userAgent.split(" "))));
    }
}
