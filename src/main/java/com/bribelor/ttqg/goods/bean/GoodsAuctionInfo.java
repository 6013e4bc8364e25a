/*
 * Holds one bid record as read-only data: each field is private and exposed only through a getter.
 * Nothing in the class assigns the fields, so any left unfilled keep Java defaults (0, 0f or
 * null).
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * One bid on a sale: who bid, from where, at what price, and its result text.
 */
public class GoodsAuctionInfo extends CommonBaseBean {
    private long id;
    private String nick;
    private String portraitUrl;
    private String provinceName;
    private String cityName;
    private float priceYuan;
    private String auctionResult;

    /**
     * Fixed type code for this bean, distinct from the 4113 that FavGoods returns and the 4117
     * that MessageInfo returns.
     */
    @Override
    public int getType_x() {
        return 4116;
    }

    public long getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public float getPriceYuan() {
        return priceYuan;
    }

    public String getAuctionResult() {
        return auctionResult;
    }
}
