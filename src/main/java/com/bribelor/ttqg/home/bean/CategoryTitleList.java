/*
 * Response bean on CommonBaseBean that carries a list of GoodsCatalogInfo entries, stored by its
 * setter and handed back unchanged by its getter.
 */
package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

import java.util.List;

public class CategoryTitleList extends CommonBaseBean{
    List<GoodsCatalogInfo> catalogList;

    public List<GoodsCatalogInfo> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<GoodsCatalogInfo> catalogList) {
        this.catalogList = catalogList;
    }
}
