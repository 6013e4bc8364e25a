/*
 * Response wrapper whose payinfo field carries one order's GoodsOrderInfo. The order screen reads
 * everything through getPayinfo().
 */
package com.bribelor.ttqg.purchase.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * 商品购买信息
 */

public class PayGoodsInfo extends CommonBaseBean {

    private GoodsOrderInfo payinfo;

    public GoodsOrderInfo getPayinfo() {
        return payinfo;
    }

    public void setPayinfo(GoodsOrderInfo payinfo) {
        this.payinfo = payinfo;
    }
}
