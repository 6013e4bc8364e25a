/*
 * Downloads the image at a URL for Glide, and reports each read to a listener while Glide consumes
 * the returned stream. loadData hands off to loadStream, which runs the HTTP call synchronously on
 * the calling thread. cancel() only sets a flag, which is checked after the response arrives.
 * cleanup() closes the stream and cancels the call once Glide is done with them.
 */
package com.bribelor.imageloader.progress;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.util.Log;

import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载实现
 *
 */
public class ProgressFetcher implements com.bumptech.glide.load.data.DataFetcher {

  private final String url;
  private final ProgressListener listener;

  /**
   * Volatile so a flag set by cancel() on another thread is seen by the thread running loadStream.
   */
  private volatile boolean cancelled;
  private okhttp3.Call call;
  private InputStream stream;

  public ProgressFetcher(String url, ProgressListener listener) {
    this.url = url;
    this.listener = listener;
  }

  @Override
  public Object loadData(Priority priority) {
    return loadStream(priority);
  }

  public InputStream loadStream(Priority priority) {
    Request request = new Request.Builder().url(url).build();
    // A new client is built for each load. Its network interceptor replaces each response body
    // with a ProgressResponseBody, so progress is reported while Glide reads the stream rather
    // than during execute().
    OkHttpClient client = new OkHttpClient.Builder()
            .addNetworkInterceptor(new Interceptor() {
              @Override
              public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
              }
            })
            .build();

    try {
      call = client.newCall(request);
      Response response = call.execute();
      // A cancelled load closes the response body and returns null.
      if (this.cancelled) {
        response.body().close();
        return null;
      }
      // A response that is not successful is only logged; its body stream is still returned to
      // Glide.
      if (!response.isSuccessful()) {
        Log.d("glide", "Unexpected code " + response);
      }
      stream = response.body().byteStream();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return stream;
  }

  @Override
  public void cleanup() {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        // Ignored
      }
    }
    if (call != null) {
      call.cancel();
    }
  }

  @Override
  public String getId() {
    return url;
  }

  @Override
  public void cancel() {
    cancelled = true;
  }
}
