/*
 * Holds a purchase request as three strings (sale id, goods name and count). ItemMyfavView posts
 * one from its buy button.
 */
package com.bribelor.ttqg.home.event;

public class BuyEvent {
    String saleId;
    String name;
    String count;


    public String getSaleId() {
        return saleId;
    }

    public BuyEvent(String saleId, String name, String count) {

        this.saleId = saleId;
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
