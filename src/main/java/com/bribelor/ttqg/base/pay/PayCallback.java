package com.bribelor.ttqg.base.pay;

/**
 * Result of a PayManager payment, delivered on the main thread.
 */
public interface PayCallback {

    void onSuccess();

    void onFailure(String code, String msg);
}
