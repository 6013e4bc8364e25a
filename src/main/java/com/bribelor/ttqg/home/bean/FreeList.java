/*
 * Pairs one page of FreeListBean rows with its Pager, the same list-plus-pager shape as FavList
 * and NewGoodsListInfo.
 */
package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.goods.bean.Pager;

import java.util.List;

/**
 * One page of free goods.
 */
public class FreeList extends CommonBaseBean {
    private List<FreeListBean> goodsList;
    private Pager pager;

    public List<FreeListBean> getGoodsList() {
        return goodsList;
    }

    public Pager getPager() {
        return pager;
    }
}
