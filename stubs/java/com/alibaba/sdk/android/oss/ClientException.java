// Stand-in for the Aliyun OSS Android SDK's ClientException: the upload did not get an answer (bad file, endpoint or network).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
