/*
 * Goods list entry whose getType_x always returns the fixed code 4097.
 */
package com.bribelor.ttqg.home.bean;

public class HotGoods extends GoodsListInfo {


    @Override
    public int getType_x() {
        return 4097;
    }
}
