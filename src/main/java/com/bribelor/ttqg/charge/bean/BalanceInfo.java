package com.bribelor.ttqg.charge.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * One wallet record; coins is a magnitude and plus gives its sign.
 */
public class BalanceInfo extends CommonBaseBean {
    private String typeStr;
    private String createTime;
    private boolean plus;
    private long coins;

    public String getTypeStr() {
        return typeStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isPlus() {
        return plus;
    }

    public long getCoins() {
        return coins;
    }
}
