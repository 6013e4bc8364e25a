/*
 * Runs HttpClient against a JDK HttpServer started on a free loopback port before each test. The
 * ttqg.api.base property is pointed at that server and restored after the test. The handler logs
 * each request into seen and sets or expires an sid cookie on the login and logout paths. It
 * answers every path with the same JSON body. Tests read the log back through last and the
 * persisted cookie through storedSid. They also cover streamed uploads, image progress over a
 * chunked reply, and a parent-domain cookie read by a second store.
 */
package com.bribelor.ttqg.base.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bribelor.common.http.Params;
import com.bribelor.common.http.cookie.Cookie;
import com.bribelor.common.http.cookie.persistence.PersistentCookieStore;
import com.bribelor.imageloader.callback.ProgressTarget;
import com.bribelor.imageloader.progress.ProgressModelLoader;
import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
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
    // Port 0 lets the OS pick a free port, which is read back when base is built.
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/", ex -> {
      String path = ex.getRequestURI().getPath();
      // The body is read whole before replying, so an upload shows in full in the log line, and a
      // missing header shows as null.
      seen.add(ex.getRequestMethod() + " " + path + " " + new String(ex.getRequestBody().readAllBytes(), UTF_8)
          + " token=" + ex.getRequestHeaders().getFirst("token") + " cookie=" + ex.getRequestHeaders().getFirst("Cookie"));
      if (path.equals("/api/login")) {
        ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/; Max-Age=3600");
      } else if (path.equals("/api/logout")) {
        ex.getResponseHeaders().add("Set-Cookie", "sid=gone; Path=/; Max-Age=0");
      }
      byte[] bytes = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"x\":\"1\"}}".getBytes(UTF_8);
      // A length of 0 makes HttpServer send the /img/ reply chunked, so the client gets no content
      // length.
      ex.sendResponseHeaders(200, path.startsWith("/img/") ? 0 : bytes.length); // 0: chunked, no length
      ex.getResponseBody().write(bytes);
      ex.close();
    });
    http.start();
    base = "http://127.0.0.1:" + http.getAddress().getPort();
    // The property is process-wide and the shop server's base is needed again later, so it is kept
    // here for stopLocalServer to restore.
    shopBase = System.getProperty("ttqg.api.base");
    System.setProperty("ttqg.api.base", base);
  }

  @After
  public void stopLocalServer() {
    System.setProperty("ttqg.api.base", shopBase);
    http.stop(0);
  }

  /**
   * A callback that only notes completion: onFinish sets the volatile done flag, which await polls
   * from the test thread.
   */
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
    // The path is the assertion message, so a timeout names the request that never finished.
    assertTrue(path, await(() -> result.done));
    return result;
  }

  /** The last request to the path (the app sends its own start-up requests too). */
  private String last(String path) {
    String line = null;
    for (String s : seen) {
      // The loop keeps overwriting line, so the last match wins, and it returns null when there is
      // none. The trailing space stops "/api/goods" from also matching longer paths.
      line = s.startsWith("POST " + path + " ") ? s : line;
    }
    return line;
  }

  private String storedSid() {
    // a fresh store reads what the last one wrote to its preferences
    List<com.bribelor.common.http.cookie.Cookie> cookies =
        new PersistentCookieStore(RuntimeEnvironment.getApplication()).get(URI.create(base + "/api/x"));
    // An empty list gives null, which is how an expired sid shows up.
    return cookies.isEmpty() ? null : cookies.get(0).getValue();
  }

  @Test
  public void requestJoinsPathsPostsParamsAndTokenAndKeepsCookiesUntilTheyExpire() {
    PreferenceUtils.putString("LOGIN_TOKEN", "tok-t7");
    // The null parameter is dropped and "x y" is encoded as x%20y; cookie=null in the expected
    // line holds because no sid exists before login.
    call("api/login", new Params.Builder().addParam("a", 1).addParam("skip", null).addParam("b", "x y").build());
    assertEquals("POST /api/login a=1&b=x%20y token=tok-t7 cookie=null", last("/api/login"));
    assertEquals("abc", storedSid());

    // A base ending in "/" joined with a path starting with "/" must still give /api/goods, with
    // no doubled slash.
    System.setProperty("ttqg.api.base", base + "/");
    call("/api/goods", null);
    assertEquals("POST /api/goods  token=tok-t7 cookie=sid=abc", last("/api/goods"));

    // The logout reply's Max-Age=0 removes sid, so the next request carries no cookie and the
    // store reads empty.
    call("api/logout", null);
    call("api/goods", null);
    assertTrue(last("/api/goods"), last("/api/goods").endsWith("cookie=null"));
    assertNull(storedSid());
  }

  @Test
  public void aStreamIsUploadedWholeThoughLessOfItIsAvailableAtOnce() {
    // available on a SequenceInputStream covers only the current part, 3 of the 6 bytes, so this
    // checks that all of "abcdef" arrives.
    InputStream photo = new SequenceInputStream(new ByteArrayInputStream("abc".getBytes(UTF_8)),
        new ByteArrayInputStream("def".getBytes(UTF_8)));
    call("api/upload", new Params.Builder().addParam("photo", photo).build());
    assertTrue(String.valueOf(last("/api/upload")), String.valueOf(last("/api/upload")).contains("abcdef"));
  }

  @Test
  public void anImageOfUnknownLengthLoadsWithNoNegativeProgress() throws Exception {
    List<Integer> progress = new CopyOnWriteArrayList<>();
    ProgressTarget target = new ProgressTarget() {
      @Override public void onProgress(int percent) {
        progress.add(percent);
      }

      @Override public void onResourceReady(android.graphics.Bitmap bitmap) {
      }

      @Override public void onCleared() {
      }
    };
    // The fetcher is driven directly; the reply is the JSON text rather than an image, which is
    // enough since only the bytes and the progress values are checked.
    InputStream image = (InputStream) new ProgressModelLoader(target).getResourceFetcher(base + "/img/a.png", 0, 0)
        .loadData(com.bumptech.glide.Priority.HIGH);
    assertTrue(new String(image.readAllBytes(), UTF_8).startsWith("{\"code\":0"));
    // The short wait lets progress callbacks posted to the main looper arrive before they are
    // checked.
    TestServer.waitIdle(50);
    assertTrue(progress.toString(), progress.stream().allMatch(p -> p >= 0));
  }

  @Test
  public void aParentDomainCookieIsSentToItsHostAfterARestart() {
    Cookie cookie = new Cookie();
    cookie.setName("sid");
    cookie.setValue("v1");
    cookie.setDomain("shop.example");
    cookie.setPersistent(true);
    cookie.setExpiresAt(System.currentTimeMillis() + 60000);
    // The cookie's domain, shop.example, is a parent of the request host m.shop.example; a second
    // store then reads it back as the app would after a restart.
    new PersistentCookieStore(RuntimeEnvironment.getApplication()).add(URI.create("http://m.shop.example/api/login"), cookie);
    List<Cookie> sent = new PersistentCookieStore(RuntimeEnvironment.getApplication()).get(URI.create("http://m.shop.example/api/x"));
    assertEquals("v1", sent.isEmpty() ? null : sent.get(0).getValue());
  }
}
