/*
 * One page of new goods plus its Pager, the same list-plus-pager shape as the catalog and favorite
 * page beans but typed to GoodsListInfo.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

import java.util.List;

/**
 * One page of new goods.
 */
public class NewGoodsListInfo extends CommonBaseBean {
    private List<GoodsListInfo> goodsList;
    private Pager pager;

    public List<GoodsListInfo> getGoodsList() {
        return goodsList;
    }

    public Pager getPager() {
        return pager;
    }
}
