/*
 * Pairs FavGoods rows with a Pager; the list is returned as stored, so selection marks set on its
 * rows stay with this bean.
 */
package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.goods.bean.Pager;

import java.util.List;

/**
 * One page of favorite goods.
 */
public class FavList extends CommonBaseBean {
    private List<FavGoods> goodsList;
    private Pager pager;

    public List<FavGoods> getGoodsList() {
        return goodsList;
    }

    public Pager getPager() {
        return pager;
    }
}
