/*
 * Carries one page of balance entries together with its paging info and the current balance. It
 * extends the shared base response bean and holds plain getters and setters with no validation.
 */
package com.bribelor.ttqg.charge.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.goods.bean.Pager;

import java.util.List;

public class BalanceListInfo extends CommonBaseBean {
    private Pager pager;
    private List<BalanceInfo> balanceList;

    /**
     * Stays 0 when the response does not set it.
     */
    private long balance;//当前余额

    public Pager getPager() {
        return pager;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public List<BalanceInfo> getBalanceList() {
        return balanceList;
    }

    public void setBalanceList(List<BalanceInfo> balanceList) {
        this.balanceList = balanceList;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }
}
