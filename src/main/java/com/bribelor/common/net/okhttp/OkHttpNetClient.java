/*
 * Sends HttpRequest objects asynchronously through one OkHttp client and reports the outcome to a
 * RequestListener. The OkHttp client is immutable, so setCookieStore and setTimeout each replace
 * it with a rebuilt copy that keeps the earlier settings, and they affect only calls made
 * afterwards. execute signals the start and has the shared RequestBuilder turn the request into an
 * OkHttp Request. It then enqueues the request and returns the Call at once, while results arrive
 * later on OkHttp's callback thread.
 */
package com.bribelor.common.net.okhttp;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.bribelor.common.http.HttpRequest;
import com.bribelor.common.http.HttpResponse;
import com.bribelor.common.http.RequestListener;
import com.bribelor.common.http.Transport;
import com.bribelor.common.http.cookie.CookieStore;
import com.bribelor.common.net.okhttp.cookie.CookieStoreJar;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 使用okhttp框架实现的网络请求客户端
 */

public class OkHttpNetClient implements Transport {

    /**
     * Replaced, never mutated, by the setters below; execute reads whichever instance is current.
     */
    private OkHttpClient client; // Okhttp 请求客户端
    private RequestBuilder requestBuilder; // 构建请求

    public OkHttpNetClient() {
        client = new OkHttpClient.Builder().build();
        requestBuilder = RequestBuilder.getInstance();
    }

    /**
     * 通过 CookieStore 设置 cookie
     *
     * @param cookieStore
     */
    @Override
    public void setCookieStore(CookieStore cookieStore) {
        CookieStoreJar cookieStoreJar = new CookieStoreJar(cookieStore);
        client = client.newBuilder().cookieJar(cookieStoreJar).build();
    }

    @Override
    public void setTimeout(long timeout) {
        if (timeout <= 0) {
            // A timeout of zero or less falls back to 10 000 ms, which is then applied equally to
            // connect, read and write.
            timeout = 10 * 1000;
        }

        // 配置超时时间
        client = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public Object execute(final HttpRequest request, final RequestListener listener) {

        if (listener != null) {
            listener.onRequestStart(request);
        }

        Request okRequest = requestBuilder.buildRequest(request, listener);
        Call call = client.newCall(okRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    int errorCode = -1;
                    if ("canceled".equalsIgnoreCase(e.getMessage())) {
                        errorCode = -3;
                    }
                    HttpResponse response = new HttpResponse.Builder()
                            .code(errorCode)
                            .exception(e)
                            .request(request)
                            .build();
                    listener.onResponseFinished(response);
                }
            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                // The status from resp.code() is passed on unchanged. Success goes to
                // onResponseReceived and failure to onResponseFinished, so listeners tell the
                // outcomes apart by which callback fires.
                if (listener != null) {
                    HttpResponse.Builder builder = new HttpResponse.Builder();
                    // bytes() reads the entire body into memory before the listener is called.
                    builder.code(resp.code())
                            .request(request)
                            .data(resp.body().bytes());
                    HttpResponse response = builder.build();
                    listener.onResponseReceived(response);
                }
            }
        });
        // The Call is returned before any response arrives, so the caller can cancel it. Code -3
        // above marks failures whose message equals "canceled" ignoring case, and every other
        // failure gets -1.
        return call;
    }

}
