package com.pelvalin.shoppingguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import shopapi.ShopApiServer;

/**
 * Starts the stub shop server on a test's own data and waits, idling the main looper, for what a
 * request brings.
 */
public final class AppTestHelper {

    private AppTestHelper() {
    }

    /** The stub server on this JSON, with the app pointed at it. */
    public static ShopApiServer startServer(String json) throws Exception {
        ShopApiServer server = new ShopApiServer(json).start();
        System.setProperty("shop.api.base", server.getBaseUrl());
        return server;
    }

    /** Points the app at a port where nothing listens, so its requests fail. */
    public static void pointAtClosedPort() throws Exception {
        java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty("shop.api.base", "http://127.0.0.1:" + port + "/");
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Holds every request the app sends from now on, until releaseRequests sends them. */
    public static TestScheduler holdRequests() {
        final TestScheduler requests = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> requests);
        return requests;
    }

    /** Sends the held requests and hands their replies to the app: what that crashed with, or null. */
    public static Throwable releaseRequests(TestScheduler requests) {
        final Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            requests.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaHooks.reset();
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        return crash[0];
    }
}
