package com.fenronia.bimo;

import org.junit.After;
import org.junit.Before;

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
}
