/*
 * Holds one reply's list of orders and, unlike the other list beans, carries no Pager.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class GoodsPurchase extends CommonBaseBean {
    private List<GoodsOrders> goodsList;

    public List<GoodsOrders> getGoodsList() {
        return goodsList;
    }
}
