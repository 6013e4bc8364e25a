/*
 * Carries a single integer, leftCoins, on top of what CommonBaseBean holds.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 *
 * 商品出价响应
 */

public class GoodBidResult extends CommonBaseBean {
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int leftCoins;

    public int getLeftCoins() {
        return leftCoins;
    }

    public void setLeftCoins(int leftCoins) {
        this.leftCoins = leftCoins;
    }
}
