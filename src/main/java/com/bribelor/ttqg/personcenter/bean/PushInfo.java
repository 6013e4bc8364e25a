package com.bribelor.ttqg.personcenter.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * Push payload; content holds a MessageInfo as JSON.
 */
public class PushInfo extends CommonBaseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
