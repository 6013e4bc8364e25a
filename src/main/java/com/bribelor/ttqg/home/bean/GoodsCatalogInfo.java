/*
 * A catalog's numeric id and display name, read-only; the id here is an int, unlike the long id of
 * a bid record.
 */
package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * One goods catalog.
 */
public class GoodsCatalogInfo extends CommonBaseBean {
    private int id;
    private String catalogName;

    public int getId() {
        return id;
    }

    public String getCatalogName() {
        return catalogName;
    }
}
