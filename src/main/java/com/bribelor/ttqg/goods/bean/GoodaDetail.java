/*
 * Wraps one GoodsInfo under the goodsDetail field on top of CommonBaseBean.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

public class GoodaDetail extends CommonBaseBean {
    /**
     * Null until setGoodsDetail is called.
     */
    private GoodsInfo goodsDetail;

    public GoodsInfo getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodsInfo goodsDetail) {
        this.goodsDetail = goodsDetail;
    }
}
