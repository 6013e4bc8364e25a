package com.bribelor.ttqg.base.login;

/**
 * Ways to log in; getCode is sent as the login type.
 */
public enum LoginType {
    WeChatLogin("wechat"),
    Moblie("mobile");

    private final String code;

    LoginType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
