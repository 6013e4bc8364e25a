/*
 * Describes one request as a url, an int method, Params and Headers, put together by the nested
 * Builder. The builder passes params and headers on to a Params.Builder and a Headers.Builder, and
 * build() takes a new snapshot of each. A builder can therefore be reused or changed after
 * building without touching earlier requests. Fields never set keep their defaults: url null,
 * method 0, and empty params and headers.
 */
package com.bribelor.common.http;

public class HttpRequest {

    private int method;
    private String url;
    private Params params;
    private Headers headers;

    private HttpRequest() {

    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Params getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "HttpRequest{" +
                "mUrl='" + url + '\'' +
                ", mMethod=" + method +
                ", mParams=" + params +
                ", mHeaders=" + headers +
                '}';
    }

    //////////////////////////////////////////////////////////////////////
    ////////////////////// Builder
    //////////////////////////////////////////////////////////////////////
    public static final class Builder {
        //url
        private String url;

        //请求方法
        private int method = 0;

        //param handler
        private Params.Builder paramsBuilder;

        //header handler
        private Headers.Builder headersBuilder;

        /**
         * Both inner builders exist from construction, so addParam, addHeader, params and headers
         * can be called in any order before build.
         */
        public Builder() {
            this.paramsBuilder = new Params.Builder();
            this.headersBuilder = new Headers.Builder();
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Params.Builder drops a null value together with its name.
         */
        public Builder addParam(String name, Object value) {
            this.paramsBuilder.addParam(name, value);
            return this;
        }

        /**
         * Copies each pair through addParam and appends it to any already added, so calling this
         * twice keeps both sets; a null params adds nothing. The force-multipart flag is carried
         * over when set, but it is never cleared here.
         */
        public Builder params(Params params) {
            int count = (params == null ? 0 : params.size());
            for (int i = 0; i < count; i++) {
                addParam(params.name(i), params.value(i));
            }

            if (params != null && params.isForceMultipart()) {
                this.paramsBuilder.setForceMultipart();
            }

            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        /**
         * Appends each header of the given Headers in index order, repeated names included; null
         * adds nothing.
         */
        public Builder headers(Headers headers) {
            int count = (headers == null ? 0 : headers.size());
            for (int i = 0; i < count; i++) {
                addHeader(headers.name(i), headers.value(i));
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            headersBuilder.add(name, value);
            return this;
        }

        /**
         * Each call builds new Params and Headers from the builders' current contents.
         */
        public HttpRequest build() {
            HttpRequest httpRequest = new HttpRequest();

            httpRequest.method = this.method;
            httpRequest.url = this.url;
            httpRequest.params = paramsBuilder.build();
            httpRequest.headers = headersBuilder.build();

            return httpRequest;
        }
    }
}
