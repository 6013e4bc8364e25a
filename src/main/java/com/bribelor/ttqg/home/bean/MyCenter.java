/*
 * Response bean for the personal center that only stores values: a UserInfo, a coin balance kept
 * as a String so callers must parse it before doing arithmetic, and two int counters. Each field
 * has a plain getter and setter with no checks, so unset counts read as 0 and unset objects as
 * null.
 */
package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.base.userinfo.UserInfo;

/**
 * 个人中心信息
 */
public class MyCenter extends CommonBaseBean{
    private UserInfo userInfo;
    private String balanceCoins;//金币余额
    int unshareCount;//待晒单数量
    int payOrderCount;//待付款订单

    public int getPayOrderCount() {
        return payOrderCount;
    }

    public void setPayOrderCount(int payOrderCount) {
        this.payOrderCount = payOrderCount;
    }

    public int getUnshareCount() {
        return unshareCount;
    }

    public void setUnshareCount(int unshareCount) {
        this.unshareCount = unshareCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getBalanceCoins() {
        return balanceCoins;
    }

    public void setBalanceCoins(String balanceCoins) {
        this.balanceCoins = balanceCoins;
    }

}
