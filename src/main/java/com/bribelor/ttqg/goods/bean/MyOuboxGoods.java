package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

import java.util.List;

/**
 * One page of shares, or of past deals for the history list.
 */
public class MyOuboxGoods extends CommonBaseBean {
    private List<GoodsShareInfo> shareList;
    private List<GoodsListInfo> goodsList;
    private Pager pager;

    public List<GoodsShareInfo> getShareList() {
        return shareList;
    }

    public List<GoodsListInfo> getGoodsList() {
        return goodsList;
    }

    public Pager getPager() {
        return pager;
    }
}
