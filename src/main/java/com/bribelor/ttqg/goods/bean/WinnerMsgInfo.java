package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * One latest-winner message for the winner ticker.
 */
public class WinnerMsgInfo extends CommonBaseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
