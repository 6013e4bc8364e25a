package com.bribelor.ttqg.base.login;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * Reply to a sent code; encode goes back with the code.
 */
public class SendCodeInfo extends CommonBaseBean {
    private String encode;

    public String getEncode() {
        return encode;
    }
}
