/*
 * Pairs the goods of one catalog page with the paging state that tells the caller whether to ask
 * for another page.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.home.bean.CategoryGoods;

import java.util.List;

/**
 * One page of goods of a catalog.
 */
public class GoodsCategoryList extends CommonBaseBean {
    private List<CategoryGoods> goodsList;
    private Pager pager;

    public List<CategoryGoods> getGoodsList() {
        return goodsList;
    }

    public Pager getPager() {
        return pager;
    }
}
