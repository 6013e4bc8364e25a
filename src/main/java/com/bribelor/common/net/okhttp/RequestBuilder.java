/*
 * Translates a library HttpRequest into an OkHttp Request, using one shared instance obtained
 * through getInstance. buildRequest dispatches on the method code: 0 builds a GET whose parameters
 * are URL-encoded into a query string, and 1 builds a POST whose parameters become a form-encoded
 * or multipart body. Both paths convert the library Headers, stored as one flat array of
 * alternating names and values, into OkHttp headers. The class keeps no per-request state, so the
 * single instance serves all callers.
 */
package com.bribelor.common.net.okhttp;

import okhttp3.internal.Util;
import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import com.bribelor.common.http.Headers;
import com.bribelor.common.http.HttpRequest;
import com.bribelor.common.http.Params;
import com.bribelor.common.http.RequestListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 构造Okhttp3请求Request
 */

class RequestBuilder {

    // 默认编码
    private static String CHARSET_NAME = "UTF-8";

    private RequestBuilder() {
    }

    /**
     * Every call returns the one instance held by SingletonHolder.
     */
    static RequestBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 根据请求类型的不同，构建不同请求
     *
     * @param request  HttpRequest 对象
     * @param listener RequestListener
     * @return Okhttp Request 对象
     */
    Request buildRequest(HttpRequest request, RequestListener listener) {
        // Method codes other than 0 and 1 match no case, so the result stays null.
        Request okRequest = null;
        switch (request.getMethod()) {
            case 0: // GET
                okRequest = buildGetRequest(request, listener);
                break;
            case 1: // POST
                okRequest = buildPostRequest(request, listener);
                break;
        }

        return okRequest;
    }

    /**
     * 构建Get请求
     *
     * @param request  HttpRequest 对象
     * @param listener RequestListener
     * @return Okhttp Request 对象
     */
    private Request buildGetRequest(HttpRequest request, RequestListener listener) {
        String absUrl = request.getUrl(); // 请求基本链接

        // 参数，构建链接
        Headers headers = request.getHeaders();
        Params params = request.getParams();
        // Query parameters are added to the base URL before the request is built, so GET requests
        // carry no body.
        absUrl = appendQueryParams(absUrl, params);
        okhttp3.Headers okHeaders = buildHeaders(headers);

        return new Request.Builder()
                .url(absUrl)
                .method("GET", null)
                .headers(okHeaders)
                .build();
    }

    /**
     * 构建Get链接
     *
     * @param absUrl String 基本链接
     * @param params Params headers
     * @return String 自动加上参数
     */
    private String appendQueryParams(String absUrl, Params params) {
        if (params != null) {
            // The builder starts with "?" and every kept pair ends in "&", and the trailing
            // character is cut below. Parameters whose value is null are left out.
            StringBuilder stringBuilder = new StringBuilder("?");
            for (int i = 0, size = params.size(); i < size; i++) {
                String val = null;
                if (params.value(i) != null) {
                    try {
                        // Values are turned into strings and URL-encoded as UTF-8, while names are
                        // inserted as they are.
                        val = URLEncoder.encode(String.valueOf(params.value(i)), CHARSET_NAME);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append(String.format("%s=%s&", params.name(i), val));
                }
            }

            // Dropping the last character removes the final "&": with a=1 and b="x y" the text
            // "?a=1&b=x+y&" becomes "?a=1&b=x+y". When nothing was kept, the "?" itself is
            // dropped, leaving an empty string, so the URL stays unchanged.
            String paramsStr = stringBuilder.substring(0, stringBuilder.length() - 1);
            if (paramsStr != null && paramsStr.length() != 0) {
                absUrl += paramsStr;
            }
        }
        return absUrl;
    }

    /**
     * 构建Post请求
     *
     * @param request  HttpRequest 对象
     * @param listener RequestListener
     * @return Okhttp Request 对象
     */
    private Request buildPostRequest(HttpRequest request, RequestListener listener) {
        Params params = request.getParams();
        Headers headers = request.getHeaders();
        RequestBody requestBody = buildRequestBody(params);
        okhttp3.Headers okHeaders = buildHeaders(headers);

        // The URL is used as given; only GET requests get parameters appended.
        return new Request.Builder()
                .url(request.getUrl())
                .method("POST", requestBody)
                .headers(okHeaders)
                .build();
    }

    /**
     * 构建 RequestBody
     *
     * @param params Params 请求参数
     * @return RequestBody 对象
     */
    private RequestBody buildRequestBody(Params params) {
        RequestBody requestBody;
        int paramsSize;
        // Null params count as zero entries, which yields an empty form body.
        if (params == null) {
            paramsSize = 0;
        } else {
            paramsSize = params.size();
        }

        // Multipart is chosen only when the Params report needsMultipart; otherwise every
        // parameter goes as text into a form-encoded body.
        boolean useMultipart = params != null && params.needsMultipart();
        if (useMultipart) {
            // multipart/form-data post
            MultipartBody.Builder builder = new MultipartBody.Builder();
            for (int i = 0; i < paramsSize; i++) {
                String key = params.name(i);
                Object value = params.value(i);
                // In the multipart path, null values add no part, File and InputStream values
                // become binary parts, and anything else becomes a plain text field.
                if (value != null) {
                    if (value instanceof File) {
                        addFilePart(builder, key, (File) value);
                    } else if (value instanceof InputStream) {
                        addStreamPart(builder, key, (InputStream) value);
                    } else {
                        builder.addFormDataPart(key, String.valueOf(value)); // 以字符串的方式post数据
                    }
                }
            }
            requestBody = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < paramsSize; i++) {
                String key = params.name(i);
                String val = String.valueOf(params.value(i));
                builder.add(key, val);
            }
            requestBody = builder.build();
        }

        return requestBody;
    }

    /**
     * 添加文件
     *
     * @param builder 构建 RequestBody
     * @param key     参数键名
     * @param file    文件
     */
    private void addFilePart(MultipartBody.Builder builder, String key, File file) {
        // The file's absolute path is sent as the part's filename, and the file content is read
        // when the body is written.
        builder.addFormDataPart(key, file.getAbsolutePath(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }

    /**
     * 添加输入流
     *
     * @param builder 构建 RequestBody
     * @param key     输入流标识名
     * @param stream  输入流
     */
    private void addStreamPart(MultipartBody.Builder builder, String key, final InputStream stream) {
        // The length is unknown (-1), so the part is sent to the stream's end. writeTo reads from
        // the stream's current position.
        builder.addFormDataPart(key, key, new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("multipart/form-data");
            }

            @Override
            public long contentLength() throws IOException {
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(stream);
                    sink.writeAll(source);
                } finally {
                    // This runs even if writing throws. source is still null here if Okio.source(stream)
                    // threw.
                    Util.closeQuietly(source);
                }
            }
        });
    }

    /**
     * Okhttp Header
     *
     * @param headers Headers
     * @return Header
     */
    private okhttp3.Headers buildHeaders(Headers headers) {
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
        String[] namesAndValues = headers == null ? null : headers.getNamesAndValues();
        okhttp3.Headers okHeaders;
        // Null Headers or an empty array produce an empty header set, never null.
        if (namesAndValues == null || namesAndValues.length == 0) {
            okHeaders = builder.build();
        } else {
            int length = namesAndValues.length;
            // An odd-length array drops its last, unpaired entry: length 5 becomes 4, giving pairs
            // at indexes 0-1 and 2-3.
            if (length % 2 != 0) {
                length--;
            }
            for (int i = 0; i < length; i = i + 2) {
                builder.add(namesAndValues[i], namesAndValues[i + 1]);
            }
            okHeaders = builder.build();
        }
        return okHeaders;
    }

    /**
     * 静态内部类持有单例，首次调用 getInstance 时才创建实例
     */
    private static final class SingletonHolder {
        /**
         * The JVM initializes this holder class once, on first access from getInstance, so every
         * caller shares this single instance.
         */
        private static final RequestBuilder INSTANCE = new RequestBuilder();
    }
}
