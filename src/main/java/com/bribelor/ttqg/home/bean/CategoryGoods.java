/*
 * Goods list entry whose getType_x always returns the fixed code 4104.
 */
package com.bribelor.ttqg.home.bean;

public class CategoryGoods extends GoodsListInfo {
    @Override
    public int getType_x() {
        return 4104;
    }
}
