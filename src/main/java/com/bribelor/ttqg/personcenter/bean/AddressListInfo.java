/*
 * Wraps the user's address list; each entry reports whether it is the default through
 * AddressInfo.isDefault.
 */
package com.bribelor.ttqg.personcenter.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

import java.util.List;

/**
 * The user's addresses.
 */
public class AddressListInfo extends CommonBaseBean {
    private List<AddressInfo> addressList;

    public List<AddressInfo> getAddressList() {
        return addressList;
    }
}
