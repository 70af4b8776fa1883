package com.fenronia.bimo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** A fresh stub server for each test, with the app's server setting ("bimo.server") pointed at it. */
public abstract class ServerTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("bimo.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("bimo.server");
    }

    /** Runs the main looper until the condition holds, for 15 seconds at most. */
    protected static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
