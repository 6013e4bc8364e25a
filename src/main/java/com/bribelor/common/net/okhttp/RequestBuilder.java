package com.bribelor.common.net.okhttp;

import a.a.c_2;
import a.aa;
import a.p;
import a.r;
import a.u;
import a.v;
import a.z;

import b.d;
import b.l;
import b.s;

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

    /**
     * There is only one instance, reached through getInstance and created lazily by
     * SingletonHolder.
     */
    private RequestBuilder() {
    }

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
    z buildRequest(HttpRequest request, RequestListener listener) {
        z okRequest = null;
        // Only method 0 (GET) and 1 (POST) are handled. Any other value leaves okRequest null, and
        // null is returned.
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
    private z buildGetRequest(HttpRequest request, RequestListener listener) {
        String absUrl = request.getUrl(); // 请求基本链接

        // 参数，构建链接
        Headers headers = request.getHeaders();
        Params params = request.getParams();
        absUrl = appendQueryParams(absUrl, params);
        r okHeaders = buildHeaders(headers);

        return new z.a_2()
                .a(absUrl)
                .a("GET", null)
                .a(okHeaders)
                .d();
    }

    /**
     * 构建Get链接
     *
     * @param absUrl String 基本链接
     * @param params Params headers
     * @return String 自动加上参数
     */
    private String appendQueryParams(String absUrl, Params params) {
        // With null params the URL is returned unchanged. Entries with a null value are skipped.
        // Each value is URL-encoded as UTF-8, so a=1 and b="x y" give "?a=1&b=x+y".
        if (params != null) {
            StringBuilder stringBuilder = new StringBuilder("?");
            for (int i = 0, size = params.size(); i < size; i++) {
                String val = null;
                if (params.value(i) != null) {
                    try {
                        val = URLEncoder.encode(String.valueOf(params.value(i)), CHARSET_NAME);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append(String.format("%s=%s&", params.name(i), val));
                }
            }

            // Dropping the last character removes the trailing "&". If no entry was added, it also
            // removes the lone "?", and the empty result is not appended.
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
    private z buildPostRequest(HttpRequest request, RequestListener listener) {
        Params params = request.getParams();
        Headers headers = request.getHeaders();
        aa requestBody = buildRequestBody(params);
        r okHeaders = buildHeaders(headers);

        return new z.a_2()
                .a(request.getUrl())
                .a("POST", requestBody)
                .a(okHeaders)
                .d();
    }

    /**
     * 构建 RequestBody
     *
     * @param params Params 请求参数
     * @return RequestBody 对象
     */
    private aa buildRequestBody(Params params) {
        aa requestBody;
        int paramsSize;
        if (params == null) {
            paramsSize = 0;
        } else {
            paramsSize = params.size();
        }

        // Multipart is used only when params.needsMultipart() is true. Otherwise every entry, null
        // values included, becomes a form field with String.valueOf as its text.
        boolean useMultipart = params != null && params.needsMultipart();
        if (useMultipart) {
            // multipart/form-data post
            v.a_2 builder = new v.a_2();
            // In multipart mode, null values are skipped. File and InputStream values become
            // parts, and everything else is sent as its string form.
            for (int i = 0; i < paramsSize; i++) {
                String key = params.name(i);
                Object value = params.value(i);
                if (value != null) {
                    if (value instanceof File) {
                        addFilePart(builder, key, (File) value);
                    } else if (value instanceof InputStream) {
                        addStreamPart(builder, key, (InputStream) value);
                    } else {
                        builder.a(key, String.valueOf(value)); // 以字符串的方式post数据
                    }
                }
            }
            requestBody = builder.a();
        } else {
            p.a_2 builder = new p.a_2();
            for (int i = 0; i < paramsSize; i++) {
                String key = params.name(i);
                String val = String.valueOf(params.value(i));
                builder.a(key, val);
            }
            requestBody = builder.a();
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
    private void addFilePart(v.a_2 builder, String key, File file) {
        // The second argument is the file's absolute path, whereas stream parts pass the key in
        // that position.
        builder.a(key, file.getAbsolutePath(), aa.create(u.a("multipart/form-data"), file));
    }

    /**
     * 添加输入流
     *
     * @param builder 构建 RequestBody
     * @param key     输入流标识名
     * @param stream  输入流
     */
    private void addStreamPart(v.a_2 builder, String key, final InputStream stream) {
        // contentLength reports stream.available() at the moment it is asked. writeTo reads from
        // the stream's current position.
        builder.a(key, key, new aa() {
            @Override
            public u contentType() {
                return u.a("multipart/form-data");
            }

            @Override
            public long contentLength() throws IOException {
                return stream.available();
            }

            @Override
            public void writeTo(d sink) throws IOException {
                s source = null;
                try {
                    source = l.a(stream);
                    sink.a(source);
                } finally {
                    // This runs even if writing throws. source is still null here if l.a(stream)
                    // threw.
                    c_2.a(source);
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
    private r buildHeaders(Headers headers) {
        r.a_2 builder = new r.a_2();
        String[] namesAndValues = headers == null ? null : headers.getNamesAndValues();
        r okHeaders;
        // Null headers or an empty array produce an empty header set.
        if (namesAndValues == null || namesAndValues.length == 0) {
            okHeaders = builder.a();
        } else {
            int length = namesAndValues.length;
            // Names and values are read in pairs, so an odd trailing name with no value is
            // dropped: ["A","1","B"] adds only A: 1.
            if (length % 2 != 0) {
                length--;
            }
            for (int i = 0; i < length; i = i + 2) {
                builder.a(namesAndValues[i], namesAndValues[i + 1]);
            }
            okHeaders = builder.a();
        }
        return okHeaders;
    }

    /**
     * 静态内部类持有单例，首次调用 getInstance 时才创建实例
     */
    private static final class SingletonHolder {
        private static final RequestBuilder INSTANCE = new RequestBuilder();
    }
}
