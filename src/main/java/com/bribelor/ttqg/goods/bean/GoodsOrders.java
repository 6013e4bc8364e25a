/*
 * Reuses GoodsListInfo and reports its type code as the inherited order status plus 100, so status
 * 2 gives 102.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.home.bean.GoodsListInfo;

public class GoodsOrders extends GoodsListInfo {
    @Override
    public int getType_x() {
       return getMyOrderStatus() + 100;
    }
}
