package com.bribelor.ttqg.base.event;

import com.bribelor.ttqg.base.userinfo.UserInfo;

/**
 * Posted after a login with the new user, and after a logout with a null user.
 */
public class LoginEvent {
    private UserInfo userInfo;

    public LoginEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
