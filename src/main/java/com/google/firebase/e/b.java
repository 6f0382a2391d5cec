package com.google.firebase.e;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class b implements g {

    private final String a;
    private final d b_3;

    b(
            Set<e> libraries,
            d controller) {
        a = a(libraries);
        this.b_3 = controller;
    }

    public static com.google.firebase.components.b<g> a() {
        return com.google.firebase.components.b.a(g.class)
                .a(n.c(e.class))
                .a(
                        c.a()).a();
    }

    static g access$400(com.google.firebase.components.e container) {
        // Built with every e in the container, read through container.b().
        return new b(container.b(e.class), d.a());
    }

    @Override
    public String b() {
        return a;
    }

    /** Joins the libraries as name/version pairs separated by spaces. */
    private static String a(Set<e> libraries) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<e> iterator = libraries.iterator(); iterator.hasNext(); ) {
            e library = iterator.next();
            builder.append(library.a());
            builder.append('/');
            builder.append(library.b());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
