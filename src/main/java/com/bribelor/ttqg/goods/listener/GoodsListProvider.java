/*
 * One-method interface through which an implementer supplies its current list of GoodsListInfo.
 */
package com.bribelor.ttqg.goods.listener;

import com.bribelor.ttqg.home.bean.GoodsListInfo;

import java.util.List;

public interface GoodsListProvider {
    List<GoodsListInfo> getGoodsList();
}
