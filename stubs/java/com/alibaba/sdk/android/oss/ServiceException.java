// Stand-in for the Aliyun OSS Android SDK's ServiceException: the storage server answered with an error status.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

    private final int statusCode;
    private final String errorCode;
    private final String requestId;
    private final String rawMessage;

    public ServiceException(int statusCode, String rawMessage, String requestId) {
        super("HTTP " + statusCode + ": " + rawMessage);
        this.statusCode = statusCode;
        this.rawMessage = rawMessage;
        this.requestId = requestId;
        // An XML error body carries its code in <Code>…</Code>.
        int start = rawMessage == null ? -1 : rawMessage.indexOf("<Code>");
        int end = start < 0 ? -1 : rawMessage.indexOf("</Code>", start);
        this.errorCode = end < 0 ? null : rawMessage.substring(start + 6, end);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
