/*
 * Holds the outcome of one HttpRequest: a status code, body bytes, an exception and the request
 * itself. These are set through the nested Builder and read back by getters. build() copies the
 * builder's references, so the data array is shared, not copied.
 */
package com.bribelor.common.http;

public class HttpResponse {

    private int code;
    private byte[] data;
    private Exception exception;
    private HttpRequest request;

    private HttpResponse() {

    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public HttpRequest getRequest() {
        return request;
    }

    @Override
    public String toString() {
        String content;
        // The body is decoded as UTF-8 for display. Null data makes the String constructor throw,
        // which is caught, so the body prints as empty.
        try {
            content = new String(data, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }

        return "HttpResponse{" +
                "mCode=" + code +
                ", mData=" + content +
                ", mException=" + exception +
                ", mHttpRequest=" + request +
                '}';
    }

    public static final class Builder {

        private int code;
        private byte[] data;
        private Exception exception;
        private HttpRequest request;

        public Builder() {

        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder exception(Exception exception) {
            this.exception = exception;
            return this;
        }

        public Builder request(HttpRequest request) {
            this.request = request;
            return this;
        }

        /**
         * Fields never set keep their defaults: code 0, and data, exception and request null.
         */
        public HttpResponse build() {

            HttpResponse response = new HttpResponse();

            response.code = this.code;
            response.data = this.data;
            response.exception = this.exception;
            response.request = this.request;

            return response;
        }
    }

}
