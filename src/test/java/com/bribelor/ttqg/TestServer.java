package com.bribelor.ttqg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** The stand-in shop server for tests and the start class, and waits that let its answers arrive. */
public final class TestServer {

  private static ShopServer server;

  private TestServer() {
  }

  /**
   * Starts the server once, unless -Dttqg.api.base names one, and points the app's API base URL at it.
   * A test with another Robolectric configuration runs in a sandbox of its own, with its own server.
   */
  public static synchronized ShopServer get() {
    if (System.getProperty("ttqg.api.base.given") == null) {
      System.setProperty("ttqg.api.base.given", System.getProperty("ttqg.api.base", ""));
    }
    if (server == null && System.getProperty("ttqg.api.base.given").isEmpty()) {
      try {
        server = ShopServer.start(0);
      } catch (java.io.IOException e) {
        throw new IllegalStateException(e);
      }
    }
    if (server != null) {
      System.setProperty("ttqg.api.base", server.baseUrl());
    }
    return server;
  }

  /** A new server in its seed state, so that a test sees nothing that other tests did. */
  public static synchronized ShopServer fresh() {
    if (server != null) {
      server.stop();
      server = null;
    }
    return get();
  }

  /** Runs the main looper until the condition holds or the time is up; returns the condition. */
  public static boolean waitUntil(BooleanSupplier condition, long millis) {
    long end = System.currentTimeMillis() + millis;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
        return condition.getAsBoolean();
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return condition.getAsBoolean();
      }
    }
  }

  /** Runs the main looper for a while so that network answers arrive. */
  public static void waitIdle(long millis) {
    waitUntil(() -> false, millis);
  }
}
