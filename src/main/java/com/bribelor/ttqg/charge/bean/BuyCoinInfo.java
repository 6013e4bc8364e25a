/*
 * Holds the payment payload returned by a coin purchase: a string for Alipay and a request bean
 * for WeChat Pay. The activity reads only the field that matches the pay type the user chose.
 */
package com.bribelor.ttqg.charge.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.base.weixin.WeChatPayRequestBean;

public class BuyCoinInfo extends CommonBaseBean {

    private String alipayInfo;
    private WeChatPayRequestBean wxpayInfo;

    public String getAlipayInfo() {
        return alipayInfo;
    }

    public void setAlipayInfo(String alipayInfo) {
        this.alipayInfo = alipayInfo;
    }

    public WeChatPayRequestBean getWxpayInfo() {
        return wxpayInfo;
    }

    public void setWxpayInfo(WeChatPayRequestBean wxpayInfo) {
        this.wxpayInfo = wxpayInfo;
    }
}
