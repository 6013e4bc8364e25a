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

  /** Starts the server once, unless -Dttqg.api.base names one, and points the app's API base URL at it. */
  public static synchronized ShopServer get() {
    String base = System.getProperty("ttqg.api.base", "");
    if (server == null && base.isEmpty()) {
      try {
        server = ShopServer.start(0);
      } catch (java.io.IOException e) {
        throw new IllegalStateException(e);
      }
      System.setProperty("ttqg.api.base", server.baseUrl());
    }
    return server;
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
