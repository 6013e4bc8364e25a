package com.bribelor.imageloader.progress;

import a.ab;
import a.t;
import a.w;
import a.z;

import android.util.Log;

import com.bumptech.glide.i;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载实现
 *
 */
public class ProgressFetcher implements com.bumptech.glide.load.a.c {

  private final String url;
  private final ProgressListener listener;

  /**
   * Volatile so a flag set by c() on another thread is seen by the thread running loadStream.
   */
  private volatile boolean cancelled;
  private a.e call;
  private InputStream stream;

  public ProgressFetcher(String url, ProgressListener listener) {
    this.url = url;
    this.listener = listener;
  }

  @Override
  public Object b(i priority) {
    return loadStream(priority);
  }

  public InputStream loadStream(i priority) {
    z request = new z.a_2().a(url).d();
    // Wraps each response body in a ProgressResponseBody, so reading the stream reports progress
    // to listener.
    w client = new w.a_2()
            .a(new t() {
              @Override
              public ab intercept(t.a_2 chain) throws IOException {
                ab originalResponse = chain.a(chain.a());
                return originalResponse.h().a(new ProgressResponseBody(originalResponse.g(), listener)).a();
              }
            })
            .a();

    try {
      call = client.a(request);
      ab response = call.a();
      // A cancelled load returns null without touching the response body.
      if (this.cancelled) {
        return null;
      }
      // An unsuccessful response is only logged; its body stream is still returned.
      if (!response.c()) {
        Log.d("glide", "Unexpected code " + response);
      }
      stream = response.g().byteStream();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return stream;
  }

  @Override
  public void a() {
    // Either field may be null if loading failed before it was set.
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        // Ignored
      }
    }
    if (call != null) {
      call.b();
    }
  }

  @Override
  public String b() {
    return url;
  }

  @Override
  public void c() {
    cancelled = true;
  }
}
