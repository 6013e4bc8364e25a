/*
 * List item identical to GoodsListInfo except that getType_x always returns the fixed code 4115.
 */
package com.bribelor.ttqg.home.bean;

/**
 * 1元领列表item项
 */
public class FreeListBean extends GoodsListInfo{
    @Override
    public int getType_x() {
        return 4115;
    }


}
