/*
 * Holds the signed pay fields as filled from the server's reply. It has only getters, so the
 * values stay as they were sent.
 */
package com.bribelor.ttqg.base.weixin;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * WeChat Pay request as the server signs it.
 */
public class WeChatPayRequestBean extends CommonBaseBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a reserved word in Java, so the field cannot carry that name.
     */
    private String packageStr;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
