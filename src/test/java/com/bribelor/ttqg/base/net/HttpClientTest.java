package com.bribelor.ttqg.base.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bribelor.common.http.Params;
import com.bribelor.common.http.cookie.persistence.PersistentCookieStore;
import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** HttpClient over the app's transport, cookie store and JSON callbacks, against a local server. */
public class HttpClientTest extends AppTestBase {

  private HttpServer http;
  private String base;
  private String shopBase;
  /** One line per request: "METHOD path body token=.. cookie=..". */
  private final List<String> seen = new CopyOnWriteArrayList<>();

  @Before
  public void startLocalServer() throws Exception {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/", ex -> {
      String path = ex.getRequestURI().getPath();
      seen.add(ex.getRequestMethod() + " " + path + " " + new String(ex.getRequestBody().readAllBytes(), UTF_8)
          + " token=" + ex.getRequestHeaders().getFirst("token") + " cookie=" + ex.getRequestHeaders().getFirst("Cookie"));
      if (path.equals("/api/login")) {
        ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/; Max-Age=3600");
      } else if (path.equals("/api/logout")) {
        ex.getResponseHeaders().add("Set-Cookie", "sid=gone; Path=/; Max-Age=0");
      }
      byte[] bytes = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"x\":\"1\"}}".getBytes(UTF_8);
      ex.sendResponseHeaders(200, bytes.length);
      ex.getResponseBody().write(bytes);
      ex.close();
    });
    http.start();
    base = "http://127.0.0.1:" + http.getAddress().getPort();
    shopBase = System.getProperty("ttqg.api.base");
    System.setProperty("ttqg.api.base", base);
  }

  @After
  public void stopLocalServer() {
    System.setProperty("ttqg.api.base", shopBase);
    http.stop(0);
  }

  static class Result extends HttpCallback<Map<String, String>> {
    volatile boolean done;

    @Override
    protected void onSuccess(int code, String message, Map<String, String> data) {
    }

    @Override
    protected void onFailure(int errorCode, String errorMessage) {
    }

    @Override
    protected void onFinish() {
      done = true;
    }
  }

  private Result call(String path, Params params) {
    Result result = new Result();
    HttpClient.request(path, params, result);
    assertTrue(path, await(() -> result.done));
    return result;
  }

  /** The last request to the path (the app sends its own start-up requests too). */
  private String last(String path) {
    String line = null;
    for (String s : seen) {
      line = s.startsWith("POST " + path + " ") ? s : line;
    }
    return line;
  }

  private String storedSid() {
    // a fresh store reads what the last one wrote to its preferences
    List<com.bribelor.common.http.cookie.Cookie> cookies =
        new PersistentCookieStore(RuntimeEnvironment.getApplication()).get(URI.create(base + "/api/x"));
    return cookies.isEmpty() ? null : cookies.get(0).getValue();
  }

  @Test
  public void requestJoinsPathsPostsParamsAndTokenAndKeepsCookiesUntilTheyExpire() {
    PreferenceUtils.putString("LOGIN_TOKEN", "tok-t7");
    call("api/login", new Params.Builder().addParam("a", 1).addParam("skip", null).addParam("b", "x y").build());
    assertEquals("POST /api/login a=1&b=x%20y token=tok-t7 cookie=null", last("/api/login"));
    assertEquals("abc", storedSid());

    System.setProperty("ttqg.api.base", base + "/");
    call("/api/goods", null);
    assertEquals("POST /api/goods  token=tok-t7 cookie=sid=abc", last("/api/goods"));

    call("api/logout", null);
    call("api/goods", null);
    assertTrue(last("/api/goods"), last("/api/goods").endsWith("cookie=null"));
    assertNull(storedSid());
  }
}
