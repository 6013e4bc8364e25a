/*
 * Goods list entry whose getType_x always returns the fixed code 4099.
 */
package com.bribelor.ttqg.home.bean;

public class NewGoods extends GoodsListInfo {
    @Override
    public int getType_x() {
        return 4099;
    }
}
