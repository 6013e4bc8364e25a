package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * Paging state of a list reply; hasMore tells whether a next page exists.
 */
public class Pager extends CommonBaseBean {
    private int page;
    private int totalPages;
    private boolean hasMore;

    public int getTotalPages() {
        return totalPages;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
