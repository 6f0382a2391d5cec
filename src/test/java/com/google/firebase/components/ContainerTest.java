package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.b.a;
import com.google.firebase.b.c;
import com.google.firebase.b.d;
import com.google.firebase.e.e;
import com.google.firebase.e.g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ContainerTest {
    interface Service {
    }

    interface Plugin {
    }

    private static final Executor DIRECT = Runnable::run;

    private static i container(b<?>... components) {
        return new i(DIRECT, Collections.singletonList(() -> Arrays.asList(components)));
    }

    /** A value component of Service that counts how often it is built. */
    private static b.a<Service> counted(AtomicInteger builds) {
        return b.a(Service.class).a(container -> {
            builds.incrementAndGet();
            return new Service() { };
        });
    }

    @Test
    public void valueIsBuiltOnceLazilyHoweverReached() {
        AtomicInteger builds = new AtomicInteger();
        i container = container(counted(builds).a());
        container.a(true);
        assertEquals(0, builds.get());
        Service service = container.c(Service.class).a();
        assertSame(service, container.c(Service.class).a());
        assertEquals(1, builds.get());
    }

    @Test
    public void setsHoldEveryMemberAndAreEmptyWhenNone() {
        Plugin first = new Plugin() { };
        Plugin second = new Plugin() { };
        i container = container(b.b(first, Plugin.class), b.b(second, Plugin.class));
        assertEquals(new HashSet<>(Arrays.asList(first, second)), container.d(Plugin.class).a());
        assertTrue(container.b(Service.class).isEmpty());
        assertNull(container.c(Plugin.class));
    }

    @Test
    public void missingDependencyAndCycleAreRefused() {
        b<Plugin> needsService = b.a(Plugin.class).a(n.a(Service.class)).a(container -> null).a();
        assertThrows(t.class, () -> container(needsService));
        b<Service> needsPlugin = b.a(Service.class).a(n.a(Plugin.class)).a(container -> null).a();
        assertThrows(t.class, () -> container(needsService, needsPlugin));
        container(needsService, b.a(new Service() { }, Service.class), b.a(new Service() { }, Service.class));
    }

    @Test
    public void eagerComponentsAreBuiltAtStart() {
        AtomicInteger always = new AtomicInteger();
        AtomicInteger defaultApp = new AtomicInteger();
        b<Service> eager = counted(always).b().a();
        b<Plugin> eagerInDefaultApp = b.a(Plugin.class).a(container -> {
            defaultApp.incrementAndGet();
            return new Plugin() { };
        }).c().a();
        container(eager, eagerInDefaultApp).a(false);
        assertEquals(1, always.get());
        assertEquals(0, defaultApp.get());
        container(eager, eagerInDefaultApp).a(true);
        assertEquals(1, defaultApp.get());
    }

    @Test
    public void eventsAreHeldUntilStartThenReachTheirSubscribers() {
        i container = container();
        List<Object> strings = new ArrayList<>();
        List<Object> numbers = new ArrayList<>();
        container.c(d.class).a().a(String.class, DIRECT, event -> strings.add(event.b()));
        container.c(d.class).a().a(Integer.class, DIRECT, event -> numbers.add(event.b()));
        c publisher = container.c(c.class).a();
        publisher.a(new a<>(String.class, "held"));
        assertTrue(strings.isEmpty());
        container.a(false);
        publisher.a(new a<>(String.class, "direct"));
        assertEquals(Arrays.asList("held", "direct"), strings);
        assertTrue(numbers.isEmpty());
    }

    @Test
    public void userAgentJoinsEveryLibraryVersion() {
        i container = container(b.b(new e("fire-core", "19.3.0"), e.class),
                b.b(new e("fire-db", "19.2.1"), e.class), com.google.firebase.e.b.a());
        String userAgent = container.c(g.class).a().b();
        assertEquals(new HashSet<>(Arrays.asList("fire-core/19.3.0", "fire-db/19.2.1")),
                new HashSet<>(Arrays.asList(userAgent.split(" "))));
    }
}
