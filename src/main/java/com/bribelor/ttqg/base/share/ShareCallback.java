package com.bribelor.ttqg.base.share;

/**
 * Result of a share started through ShareHelper. A cancel by the user comes as a failure with
 * its message.
 */
public interface ShareCallback {

    void onShareSuccess();

    void onShareFailure(int code, String msg);
}
