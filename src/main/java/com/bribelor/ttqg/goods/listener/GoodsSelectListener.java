/*
 * Callback that receives the GoodsListInfo an implementer is told was selected.
 */
package com.bribelor.ttqg.goods.listener;

import com.bribelor.ttqg.home.bean.GoodsListInfo;

public interface GoodsSelectListener {
    void onSelect(GoodsListInfo goodsListInfo);
}
