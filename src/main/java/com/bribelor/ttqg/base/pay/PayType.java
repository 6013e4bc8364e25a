package com.bribelor.ttqg.base.pay;

/**
 * Ways to pay; getCode is sent as the paytype.
 */
public enum PayType {
    AliPay(1),
    WeChatPay(2);

    private final int code;

    PayType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
