/*
 * Declares no members of its own; it only extends CommonBaseBean.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

public class HistoryAuctionInfo extends CommonBaseBean {
}
