/*
 * Receives the uploaded object keys, or a failure message.
 */
package com.bribelor.ttqg.base.oss;

public interface UploadCallback {
    void onSuccess(String[] keys);

    void onFailure(String errMess);
}
