/*
 * Network setup and waiting for the Robolectric tests. server() and replying() both write the
 * static ServerUrls.webServiceUrl, so whichever ran last decides where requests go. offline()
 * marks mobile and Wi-Fi disconnected in the ConnectivityManager shadow. await() polls a supplier
 * while running the main looper, and nextStarted() uses it to wait for an activity launch.
 */
package com.calvaro.python;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import webservice.WebService;

/** Starts the web-service stand-in once and points the app at it; waits on the main looper. */
final class TestSupport {
    /**
     * Built once and reused, and nothing here resets it, so registrations and feedback stored by
     * one test are still there in later ones.
     */
    static WebService server;

    private TestSupport() {
    }

    static WebService server() throws Exception {
        if (server == null) {
            server = new WebService();
        }
        // Rewritten on every call, not only the first, so a test can switch back from a replying()
        // server to the shared one.
        ServerUrls.webServiceUrl = server.url();
        return server;
    }

    /** Points the app at a broken server that answers every post with this text, or never answers when it is null. */
    static HttpServer replying(String text) throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default. Each
        // call starts a new server, which the caller has to stop.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            if (text != null) {
                WebService.answer(exchange, text);
            }
        });
        broken.start();
        ServerUrls.webServiceUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        return broken;
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Idles the main looper until the value is there (not null), for ten seconds at most. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // The deadline is 10,000 ms, so with 20 ms sleeps that is at most about 500 polls. On
        // timeout the last get() result, null, is returned rather than thrown, so the caller must
        // assert on it.
        long end = System.currentTimeMillis() + 10_000;
        T result;
        while ((result = value.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    static Intent nextStarted() throws InterruptedException {
        // getNextStartedActivity() removes the intent it returns, so successive calls give
        // successive launches.
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
