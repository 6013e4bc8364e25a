package com.bribelor.ttqg.base.login;

import com.bribelor.ttqg.base.userinfo.UserInfo;

/**
 * Result of LoginManager.startLogin, delivered on the main thread.
 */
public interface LoginCallback {

    void onSuccess(UserInfo userInfo);

    void onFailure(int code, String msg);
}
