package com.calbedor.plugin.carscontrast;

import com.calbedor.stub.server.CarDataServer;

import java.io.IOException;

/** Starts the car-data stand-in server once and points the network stand-in at it. */
public final class TestServer {
    private static CarDataServer server;

    public static synchronized CarDataServer start() throws IOException {
        if (server == null) {
            server = CarDataServer.start(0);
        }
        System.setProperty("carscontrast.server", server.baseUrl());
        return server;
    }
}
