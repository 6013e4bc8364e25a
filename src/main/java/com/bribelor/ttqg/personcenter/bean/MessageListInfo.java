/*
 * One page of MessageInfo entries with its Pager; the list sits under msgList, not under goodsList
 * as in the goods page beans.
 */
package com.bribelor.ttqg.personcenter.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.goods.bean.Pager;

import java.util.List;

/**
 * One page of system messages.
 */
public class MessageListInfo extends CommonBaseBean {
    private List<MessageInfo> msgList;
    private Pager pager;

    public List<MessageInfo> getMsgList() {
        return msgList;
    }

    public Pager getPager() {
        return pager;
    }
}
