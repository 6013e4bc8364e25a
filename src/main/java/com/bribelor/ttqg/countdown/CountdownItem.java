/*
 * Turns the timer's fixed ticks into a per-second countdown for one sale row and reports the
 * formatted remaining time, or expiry, to its callback.
 */
package com.bribelor.ttqg.countdown;

import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

public class CountdownItem {


    private TickCallback listener;

    private GoodsListInfo goods;
    private int leftTime;
    /**
     * Milliseconds left in the current second: from 990, eight 125 ms ticks reach -10, which
     * resets it and takes one second off the sale.
     */
    private int millisLeft = 990;

    public CountdownItem(GoodsListInfo goods, TickCallback listener) {
        this.goods = goods;
        this.listener = listener;
        if (null != goods) {
            leftTime = goods.getLeftTime();
        }
    }

    public void tick(int interval) {
        if (null != goods) {

            millisLeft -= interval;
            if (millisLeft <= 0) {
                millisLeft = 990;
                goods.setLeftTime(goods.getLeftTime() - 1);
            }

            // Read back from goods, so a server value copied into the shared GoodsListInfo takes
            // effect here.
            leftTime = goods.getLeftTime();

            if (goods.isFinish()) {
                if (null != listener) {
                    listener.onTick(PhoneUtils.formatLeftTime(1, 0), goods);
                }
            } else {
                // onExpired fires on every tick while time is up and the sale is not finished, not
                // just once.
                if (leftTime <= 0) {
                    leftTime = 0;
                    goods.setLeftTime(0);
                    if (null != listener) {
                        listener.onExpired();
                    }
                } else {
                    if (null != listener) {
                        listener.onTick(PhoneUtils.formatLeftTime(leftTime, millisLeft), goods);
                    }
                }
            }
        }
    }

    public interface TickCallback {
        public void onTick(String time, GoodsListInfo goods);

        public void onExpired();
    }
}
