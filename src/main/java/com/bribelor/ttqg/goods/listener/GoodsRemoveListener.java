/*
 * Callback that receives the GoodsListInfo an implementer is told was removed.
 */
package com.bribelor.ttqg.goods.listener;

import com.bribelor.ttqg.home.bean.GoodsListInfo;

public interface GoodsRemoveListener {
    void onRemove(GoodsListInfo goodsListInfo);
}
