package com.bribelor.ttqg.home.bean;

/**
 * A favorite goods row; selected is a client-only mark for batch bidding.
 */
public class FavGoods extends GoodsListInfo {
    private boolean selected;

    @Override
    public int getType_x() {
        return 4113;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
