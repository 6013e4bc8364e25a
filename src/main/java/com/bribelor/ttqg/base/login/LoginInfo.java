package com.bribelor.ttqg.base.login;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.base.userinfo.UserInfo;

/**
 * Login reply: the session token, the user, and isNew 1 for a first login.
 */
public class LoginInfo extends CommonBaseBean {
    private int isNew;
    private String token;
    private UserInfo userInfo;

    public int getIsNew() {
        return isNew;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
