/*
 * Implements LoginService's login, logout, initialization, SMS code and mobile binding calls. Each
 * hands a fixed path, a Params object built from its arguments and the caller's callback to
 * HttpClient.request. The methods keep no state, so this class imposes no call order, and each
 * result arrives only through its callback.
 */
package com.bribelor.ttqg.base.net.api;

import com.bribelor.common.http.Params;
import com.bribelor.ttqg.base.login.LoginInfo;
import com.bribelor.ttqg.base.login.SendCodeInfo;
import com.bribelor.ttqg.base.net.HttpClient;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;

/**
 * Login的API接口实现类
 */
public final class LoginServiceImpl extends LoginService {

    @Override
    public void login(String code, String type, String mobile, String encode, String extra, HttpCallback<LoginInfo> callback) {
        // All five login fields are sent, and extra is passed through as given.
        HttpClient.request("/api/mlogin/login", new Params.Builder().addParam("code", code).addParam("type", type).addParam("mobile", mobile)
                .addParam("encode", encode).addParam("extra", extra).build(), callback);
    }

    @Override
    public void logout(HttpCallback<LoginInfo> httpCallback) {
        // Logout sends an empty Params and shares the LoginInfo result type with login.
        HttpClient.request("api/mlogin/logout", new Params.Builder().build(), httpCallback);
    }

    @Override
    public void initLogin(String coords, HttpCallback<ApiResult> httpCallback) {
        // coords is sent unchanged as the only param.
        HttpClient.request("api/mlogin/init", new Params.Builder().addParam("coords", coords).build(), httpCallback);
    }

    @Override
    public void sendCode(String mobile, String encode, int validateCodeType, HttpCallback<SendCodeInfo> httpCallback) {
        // validateCodeType is sent as an int alongside the mobile and encode strings.
        HttpClient.request("api/mlogin/sendcode", new Params.Builder().addParam("mobile", mobile).addParam("encode", encode).addParam("validateCodeType", validateCodeType).build(), httpCallback);
    }

    @Override
    public void checkMobileCode(String mobile, String code, String encode, HttpCallback<SendCodeInfo> httpCallback) {
        // Checking and binding send the same three fields to different paths, and both report a
        // SendCodeInfo.
        HttpClient.request("api/user/mobile/check", new Params.Builder().addParam("mobile", mobile).addParam("code", code).addParam("encode", encode).build(), httpCallback);
    }

    @Override
    public void bindMobile(String mobile, String code, String encode, HttpCallback<SendCodeInfo> httpCallback) {
        // The params match the check call, and only the path differs.
        HttpClient.request("api/user/mobile/bind", new Params.Builder().addParam("mobile", mobile).addParam("code", code).addParam("encode", encode).build(), httpCallback);
    }
}
