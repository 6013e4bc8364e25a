/*
 * One recharge tier. The grid shows money divided by 100, coins becomes the activity's amount when
 * the tier is selected, and hot is a flag.
 */
package com.bribelor.ttqg.charge.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

public class ChargeConfig extends CommonBaseBean {

    private long money;
    private long coins;
    private boolean hot;

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }
}
