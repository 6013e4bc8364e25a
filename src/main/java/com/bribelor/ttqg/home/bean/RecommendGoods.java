package com.bribelor.ttqg.home.bean;

/**
 * Favorite-section item; the home data holds its favorite entries as this type.
 */
public class RecommendGoods extends GoodsListInfo {

    @Override
    public int getType_x() {
        // Any value stored through setType_x is not returned here.
        return 4101;
    }
}
