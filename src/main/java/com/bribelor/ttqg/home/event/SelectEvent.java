/*
 * Carries a selection change with a goods id; ItemMyfavView sends state 1 when selecting and -1
 * when clearing.
 */
package com.bribelor.ttqg.home.event;

public class SelectEvent {
    int state;

    public int getState() {
        return state;
    }

    public SelectEvent(int state, String goodsId) {
        this.state = state;
        this.goodsId = goodsId;
    }

    String goodsId;


}
