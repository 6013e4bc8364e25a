package com.bribelor.ttqg.home.bean;

/**
 * Favorite-section item; HomePresenter casts favorite entries to this type.
 */
public class RecommendGoods extends GoodsListInfo {

    @Override
    public int getType_x() {
        // Any value stored through setType_x is not returned here.
        return 4101;
    }
}
