/*
 * Wraps the reply's hot word list; getHotwordList returns the field itself, which is null when it
 * was never set.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

import java.util.List;

/**
 * Hot search words.
 */
public class SearchHotKeys extends CommonBaseBean {
    private List<String> hotwordList;

    public List<String> getHotwordList() {
        return hotwordList;
    }
}
