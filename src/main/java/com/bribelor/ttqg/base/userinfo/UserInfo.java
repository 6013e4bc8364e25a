package com.bribelor.ttqg.base.userinfo;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * The logged-in user, as sent in login and user-center replies and stored by UserInfoStore.
 */
public class UserInfo extends CommonBaseBean {

    private long uid;
    private String nick;
    private String portraitUrl;
    private String provinceName;
    private String cityName;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }
}
